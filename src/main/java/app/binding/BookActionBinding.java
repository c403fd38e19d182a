/*
 * Abstract data-binding holder for a row made of an icon, a layout container, a share button and
 * four text views. Subclasses resolve these views from the root and pass them in; the constructor
 * keeps each one in a final field for direct access.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VDrawableTextView;
import com.ellevan.baselibrary.widget.VTextView;

// 图标与文本数据绑定基类
public abstract class BookActionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final VDrawableTextView shareButton;

    @NonNull
    public final VTextView likeText;

    @NonNull
    public final VTextView followText;

    @NonNull
    public final VTextView rewardText;

    @NonNull
    public final VTextView commentText;

    public BookActionBinding(Object _bindingComponent, View _root, ImageView icon, LinearLayout container, VDrawableTextView shareButton, VTextView likeText, VTextView followText, VTextView rewardText, VTextView commentText) {
        // Zero is the number of observable local fields, so no field-change listeners are
        // registered for this layout.
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.shareButton = shareButton;
        this.likeText = likeText;
        this.followText = followText;
        this.rewardText = rewardText;
        this.commentText = commentText;
    }

}
