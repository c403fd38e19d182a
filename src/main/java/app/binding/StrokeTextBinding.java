/*
 * Base binding that pairs an icon image with an outlined text view, both set once from the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VStrokeTextView;

public abstract class StrokeTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final VStrokeTextView strokeText;
    public StrokeTextBinding(Object _bindingComponent, View _root
        , ImageView iconImage, VStrokeTextView strokeText) {
        // 0 reserves no observable-field listeners.
        super(_bindingComponent, _root, 0);
        this.iconImage = iconImage;
        this.strokeText = strokeText;
    }
}
