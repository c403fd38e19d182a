/*
 * Connects a four-slot layout of three currency views to CurrencyBaseBinding. mapBindings fills
 * the slots using the id table, and the private constructor casts them into the base fields and
 * attaches the binding to the root. A dirty flag under the instance lock tracks pending rebinds,
 * and executeBindings does nothing but clear it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellevan.romance.R;
import com.ellevan.romance.widget.CommonCurrencyView;

public final class CurrencyRowBinding extends CurrencyBaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    static {
        // Three ids take slots 1 to 3 after the root in slot 0, hence the count of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_btn_gem, 1);
        sViewsWithIds.put(R.id.common_btn_key, 2);
        sViewsWithIds.put(R.id.common_btn_ticket, 3);
    }

    public CurrencyRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the three currency views and the root in one walk of the tree.
        this(bindingComponent, root, CurrencyRowBinding.mapBindings(bindingComponent, root, 4,
                null, sViewsWithIds));
    }

    private CurrencyRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (common_btn_gem) becomes primaryCurrency, slot 2 (common_btn_key) becomes
        // secondaryCurrency and slot 3 (common_btn_ticket) becomes tertiaryCurrency.
        super(bindingComponent, root, (CommonCurrencyView) bindings[1], (CommonCurrencyView) bindings[2],
                (CommonCurrencyView) bindings[3]);

        ((LinearLayout) bindings[0]).setTag(null);
        // Runs after the root's plain tag is set to null, and attaches this binding to the root.
        // invalidateAll then marks the binding dirty.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this){
            // No expressions exist to evaluate, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this){
            if(mDirtyFlags!=0){
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was told of zero observable fields, so this never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this){
            // 1 is the only dirty value written here; any nonzero value counts as pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
