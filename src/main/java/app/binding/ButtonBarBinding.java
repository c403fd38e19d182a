/*
 * Binds a ConstraintLayout root holding three buttons, with no variables or observed fields. The
 * constructor maps views by id into a four-slot array, hands them to the base class, and then
 * marks itself dirty. The dirty-flag methods only set, test and clear a single bit, so executing
 * bindings changes no view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellevan.romance.R;

public final class ButtonBarBinding extends ButtonBarBaseBinding {

    @Nullable
    public static final android.util.SparseIntArray idIndexMap = new android.util.SparseIntArray();
    static {
        // Map values are array slots: bottom_btn lands in slot 1 and is passed on as buttonTwo,
        // while slot 0 is left for the root.
        idIndexMap.put(R.id.bottom_btn, 1);
        idIndexMap.put(R.id.read_btn, 2);
        idIndexMap.put(R.id.btn_bookshelf, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor
     * narrows the flag to 0x1.
     */
    public long mDirtyFlags = -1L;

    public ButtonBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, idIndexMap));
    }
    private ButtonBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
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
