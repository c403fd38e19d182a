/*
 * Holds final references to two image views and a VTextView label of a data-bound layout. A
 * subclass passes them in the order left icon, right icon, label.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class IconLabelBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final VTextView label;

    public IconLabelBaseBinding(Object _bindingComponent, View _root, ImageView leftIcon, ImageView rightIcon, VTextView label) {
        // Zero observable local fields, so no listeners are attached.
        super(_bindingComponent, _root, 0);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.label = label;
    }
}
