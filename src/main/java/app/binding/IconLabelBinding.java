/*
 * Base binding exposing an icon, an arrow and a label view, with no observable fields registered
 * (the trailing 0). The constructor takes the icon first, then the arrow, then the label, and a
 * subclass must pass them in that order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class IconLabelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final VTextView labelText;

    public IconLabelBinding(Object bindingComponent, View root, ImageView iconView, ImageView arrowView, VTextView labelText) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.labelText = labelText;
    }
}
