/*
 * Abstract base keeping a rounded avatar image and a text view as final references set by the
 * constructor. It tracks no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RoundImageTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView avatarView;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textView;
    
    /**
     * Stores each view argument in the field of the same name.
     */
    public RoundImageTextBaseBinding(Object _bindingComponent, View _root, com.makeramen.roundedimageview.RoundedImageView avatarView
        , com.ellevan.baselibrary.widget.VTextView textView
        ) {
        super(_bindingComponent, _root, 0);
        this.avatarView = avatarView;
        this.textView = textView;
    }

}
