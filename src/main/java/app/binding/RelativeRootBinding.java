/*
 * Binds a layout made of a single RelativeLayout root to RootRelativeBinding. The one-slot array
 * from mapBindings, with no id map, holds the root found by its tag, and the root is passed
 * straight to the base. The constructor then clears that tag and schedules one rebind. dirtyFlags
 * only tracks that pending rebind.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class RelativeRootBinding extends RootRelativeBinding {
    public long dirtyFlags;

    public RelativeRootBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the only entry; the array is read inline and not kept.
        super(bindingComponent, root, (RelativeLayout)mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 above with 1 and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; clearing the flag ends the pending state.
            this.dirtyFlags = 0L;
        }
    }
}
