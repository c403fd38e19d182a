/*
 * Abstract base keeping a close image, a content frame and a constraint layout as final view
 * references, with no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageFrameBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout vContent;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout;
    @NonNull
    public final android.widget.ImageView ivClose;
    
    /**
     * Parameter order differs from field order: the first view argument becomes ivClose, so
     * subclasses must pass the close image first.
     */
    public ImageFrameBaseBinding(Object _bindingComponent, View _root, android.widget.ImageView imageView
        , android.widget.FrameLayout contentLayout
        , androidx.constraintlayout.widget.ConstraintLayout frameLayout
        ) {
        super(_bindingComponent, _root, 0);
        this.vContent = contentLayout;
        this.frameLayout = frameLayout;
        this.ivClose = imageView;
    }

}
