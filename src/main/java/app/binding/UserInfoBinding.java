package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

/**
 * Base binding exposing the avatar, text counters and footer of a user info layout.
 */
public abstract class UserInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final VTextView fansText;
    @NonNull
    public final VTextView followText;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final VTextView levelText;
    @NonNull
    public final VTextView likeText;
    @NonNull
    public final VTextView nameText;
    @NonNull
    public final VTextView shareText;

    /**
     * Parameter order differs from field order; subclasses must pass views in this parameter
     * order.
     */
    public UserInfoBinding(Object bindingComponent, View root, ImageView avatarView, VTextView fansText, VTextView followText, VTextView levelText, VTextView likeText, VTextView nameText, VTextView shareText, LinearLayout footerLayout) {
        // The 0 means no observable fields are tracked, so onFieldChange in subclasses has nothing
        // to handle.
        super(bindingComponent, root, 0);
        this.avatarView = avatarView;
        this.fansText = fansText;
        this.followText = followText;
        this.levelText = levelText;
        this.likeText = likeText;
        this.nameText = nameText;
        this.shareText = shareText;
        this.footerLayout = footerLayout;
    }
}
