/*
 * Holds a single final ShapeableImageView for a data-bound layout, set once by a subclass
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeImageBaseBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView image;

    public ShapeImageBaseBinding(Object _bindingComponent, View _root, ShapeableImageView image) {
        // Zero observable local fields, so no listeners are registered.
        super(_bindingComponent, _root, 0);
        this.image = image;
    }
}
