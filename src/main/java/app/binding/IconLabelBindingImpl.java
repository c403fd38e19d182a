/*
 * Binds a layout whose top level is an array of views rather than a single root, mapping three
 * views into IconLabelBinding's fields. No id map is passed to mapBindings (the null), so every
 * slot must be found by its tag, and each of the three views has its tag cleared afterwards.
 * dirtyFlags only records a pending rebind, since executeBindings evaluates nothing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.VTextView;

public final class IconLabelBindingImpl extends IconLabelBinding {
    public long dirtyFlags;

    public IconLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // 3 is the slot count, one per tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private IconLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root, Object[] bindings) {
        // root[0] serves as the binding's root view; slot 1 becomes iconView, slot 0 arrowView and
        // slot 2 labelText.
        super(bindingComponent, root[0], ((ImageView)bindings[1]), ((ImageView)bindings[0]), ((VTextView)bindings[2]));
        this.dirtyFlags = -1;
        this.iconView.setTag(null);
        this.arrowView.setTag(null);
        this.labelText.setTag(null);
        // Takes the whole array, so every top-level view is tagged, not just root[0].
        this.setRootTag(root);
        // Leaves dirtyFlags at 1 and schedules the first rebind.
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
            // Clearing the flag is the whole rebind, as no expressions exist.
            this.dirtyFlags = 0L;
        }
    }
}
