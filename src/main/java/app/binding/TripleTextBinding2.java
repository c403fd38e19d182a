/*
 * Binds a layout with a LinearLayout root and three text views found by id, filling a four-slot
 * array and passing the views to the inherited binding in its argument order. No variables are
 * kept, so the dirty-flag methods only set, test and clear one bit.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellevan.romance.R;

public final class TripleTextBinding2 extends TripleTextBinding {

    @Nullable
    public static final android.util.SparseIntArray idIndexMap = new android.util.SparseIntArray();
    static {
        // tripleThreeText maps to slot 3, which is passed first; tripleOneText's slot 1 is passed
        // second and tripleTwoText's slot 2 third.
        idIndexMap.put(R.id.tripleOneText, 1);
        idIndexMap.put(R.id.tripleTwoText, 2);
        idIndexMap.put(R.id.tripleThreeText, 3);
    }
    public long mDirtyFlags = -1L;

    public TripleTextBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, idIndexMap));
    }
    private TripleTextBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.ellevan.baselibrary.widget.VTextView) bindings[3]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[1]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
            // Reports every variable id as accepted and keeps no value, since this binding has no
            // variables.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change in a watched object never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
