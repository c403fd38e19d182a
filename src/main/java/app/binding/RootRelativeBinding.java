/*
 * Base binding that exposes only the root RelativeLayout as rootLayout and registers no observable
 * fields (the 0 passed to ViewDataBinding).
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RootRelativeBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    public RootRelativeBinding(Object bindingComponent, View root, RelativeLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }
}
