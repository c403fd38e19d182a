/*
 * Concrete binding for a layout that inflates to several root views. mapBindings walks all the
 * roots, the image and text it finds are passed to ImageTextBinding, and the binding is registered
 * on every root. The dirty flag only signals a pending rebind, and executeBindings just clears it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ImageTextMergedBinding extends ImageTextBinding  {

    public long mDirtyFlags = -1L;
    public ImageTextMergedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // No id map is passed, so the two slots are filled from the views' own binding tags rather
        // than from ids. The text lands in slot 0 and the image in slot 1.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null));
    }

    private ImageTextMergedBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] serves as the superclass root, so the caller must pass at least one root.
        super(bindingComponent, roots[0], (ImageView) bindings[1], (TextView) bindings[0]);
        this.iconImage.setTag(null);
        this.labelText.setTag(null);
        // Registering on the whole array, not only roots[0], lets the binding be found from any of
        // the roots.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
            }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
