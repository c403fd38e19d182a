/*
 * Wraps an inflated two-column layout whose root LinearLayout doubles as the left column. A 4-slot
 * mapBindings pass finds the other column and the two texts, which go to TwoColumnTextBinding.
 * setVariable ignores its input, so the dirty flag only marks whether a binding pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;

public final class TwoColumnTextPageBinding extends TwoColumnTextBinding  {

    /**
     * Slots 1 to 3. Slot 0 is the root, which is stored as leftColumn.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_holder, 1);
        sViewsWithIds.put(R.id.tv_notice_right, 2);
        sViewsWithIds.put(R.id.tv_notice_left, 3);
    }

    public TwoColumnTextPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private TwoColumnTextPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By slot: leftColumn is the root (0) and rightColumn is ll_holder (1). leftText is
        // tv_notice_left (3) and rightText is tv_notice_right (2), so the text arguments run in
        // reverse slot order.
        super(bindingComponent, root
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (VTextView) bindings[3]
            , (VTextView) bindings[2]
            );
        // leftColumn is slot 0, and its plain tag is cleared before setRootTag attaches the
        // binding.
        this.leftColumn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Moves the all-ones start value down to the one dirty bit.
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
        return true;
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
    /**
     * Nonzero means hasPendingBindings reports true.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
