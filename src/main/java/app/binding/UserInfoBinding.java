/*
 * Base binding with an image, six text views and a LinearLayout, registering no observable fields.
 * Each argument is stored by position: avatarView in icon, fansText in tvTaskDesc, followText in
 * tvTaskGoBtn, levelText in tvTaskStatus, likeText in tvTaskTimer, nameText in title, shareText in
 * tvTaskGetRewardBtn and footerLayout in vPropList.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class UserInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final VTextView tvTaskDesc;
    @NonNull
    public final VTextView tvTaskGoBtn;
    @NonNull
    public final LinearLayout vPropList;
    @NonNull
    public final VTextView tvTaskStatus;
    @NonNull
    public final VTextView tvTaskTimer;
    @NonNull
    public final VTextView title;
    @NonNull
    public final VTextView tvTaskGetRewardBtn;

    /**
     * Subclasses must follow this parameter order; the field each argument fills is set below.
     */
    public UserInfoBinding(Object bindingComponent, View root, ImageView avatarView, VTextView fansText, VTextView followText, VTextView levelText, VTextView likeText, VTextView nameText, VTextView shareText, LinearLayout footerLayout) {
        super(bindingComponent, root, 0);
        this.icon = avatarView;
        this.tvTaskDesc = fansText;
        this.tvTaskGoBtn = followText;
        this.tvTaskStatus = levelText;
        this.tvTaskTimer = likeText;
        this.title = nameText;
        this.tvTaskGetRewardBtn = shareText;
        this.vPropList = footerLayout;
    }
}
