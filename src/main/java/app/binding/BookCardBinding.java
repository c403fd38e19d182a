/*
 * Abstract data-binding holder for a card with a rounded cover image and five text views.
 * Subclasses resolve the views from their layout and pass them in; each one is kept in a final
 * public field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VTextView;

// 圆角图片与文本数据绑定基类
public abstract class BookCardBinding extends ViewDataBinding {

    @NonNull
    public final RoundedImageView coverImage;

    @NonNull
    public final VTextView titleText;

    @NonNull
    public final VTextView authorText;

    @NonNull
    public final VTextView tagText;

    @NonNull
    public final VTextView countText;

    @NonNull
    public final VTextView descText;

    public BookCardBinding(Object _bindingComponent, View _root, RoundedImageView coverImage, VTextView titleText, VTextView authorText, VTextView tagText, VTextView countText, VTextView descText) {
        // Passing 0 means the layout has no observable fields, so the superclass tracks nothing
        // for change callbacks.
        super(_bindingComponent, _root, 0);
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.authorText = authorText;
        this.tagText = tagText;
        this.countText = countText;
        this.descText = descText;
    }

}
