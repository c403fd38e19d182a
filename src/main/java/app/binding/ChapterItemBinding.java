/*
 * Abstract data-binding holder for a list item with an icon, a title, a subtitle, a frame and a
 * ConstraintLayout root. The constructor stores the views that subclasses resolve into final
 * public fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

// 图文项数据绑定基类
public abstract class ChapterItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final VTextView titleText;

    @NonNull
    public final VTextView subtitleText;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ChapterItemBinding(Object _bindingComponent, View _root, ImageView iconImage, VTextView titleText, VTextView subtitleText, FrameLayout frame, ConstraintLayout rootLayout) {
        // Passes 0 observable fields to the superclass, so no change listeners are created.
        super(_bindingComponent, _root, 0);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.frame = frame;
        this.rootLayout = rootLayout;
    }

}
