/*
 * Connects a layout supplied as an array of root views to IconLabelBaseBinding. No id table is
 * used, so mapBindings finds the three views through the binding tags set on them in the layout.
 * The constructor clears those tags and attaches the binding to every root. A lock-guarded dirty
 * flag tracks pending rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.VTextView;

public final class IconPairBinding extends IconLabelBaseBinding {

    public long mDirtyFlags = -1L;
    public IconPairBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Both the included-layout and id-table arguments are null, so only tagged views fill the
        // 3 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                null, null));
    }

    private IconPairBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The first root view becomes the binding root, so an empty array throws
        // ArrayIndexOutOfBoundsException here. Slot 1 becomes leftIcon, slot 0 becomes rightIcon
        // and slot 2 becomes label.
        super(bindingComponent, root[0], (ImageView) bindings[1], (ImageView) bindings[0],
                (VTextView) bindings[2]);
        // Once lookup is done, the plain tags on all three views are set to null.
        leftIcon.setTag(null);
        rightIcon.setTag(null);
        label.setTag(null);
        // The array form of setRootTag attaches this binding to each view in root, not only to the
        // first.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this){
            // Clearing the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this){
            if(mDirtyFlags != 0){
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this){
            // Raised under the lock, then a rebind is requested.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
