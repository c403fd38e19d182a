/*
 * Binds a layout with multiple roots and no id map. mapBindings fills a two-slot array, with an
 * ImageView in slot 0 and a stroke text view in slot 1. Both go to the inherited binding, along
 * with roots[0] as its root. There are no variables, so the dirty flag is a single bit that
 * executeBindings clears.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StrokeTextImageBinding extends StrokeTextBinding {

    public long mDirtyFlags = -1L;

    public StrokeTextImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Passing null for the id map means both slots are filled without any id lookup.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, null, null));
    }
    private StrokeTextImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (android.widget.ImageView) bindings[0]
            , (com.ellevan.baselibrary.widget.VStrokeTextView) bindings[1]
            );
        // Clears the tags on both mapped views, read back through the inherited fields, before the
        // binding is attached to every root.
        this.iconImage.setTag(null);
        this.strokeText.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
