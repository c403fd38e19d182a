/*
 * Binds a header layout with a ConstraintLayout root by mapping two ids into a three-slot array
 * and handing the slots to the inherited binding. There are no variables or observed fields, so
 * the dirty flag is a single bit: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellevan.romance.R;

public final class LinearHeaderBinding extends ConstraintTextBinding {

    @Nullable
    public static final android.util.SparseIntArray idIndexMap = new android.util.SparseIntArray();
    static {
        // headerTitleText takes slot 1, which is passed first as the LinearLayout; leftarrowImage
        // takes slot 2, which is passed last as the VTextView.
        idIndexMap.put(R.id.headerTitleText, 1);
        idIndexMap.put(R.id.leftarrowImage, 2);
    }
    public long mDirtyFlags = -1L;

    public LinearHeaderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idIndexMap));
    }
    private LinearHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is also passed as the ConstraintLayout argument.
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the binding framework to schedule executeBindings; it runs after the flag is set,
        // so the scheduled pass sees the dirty bit.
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
