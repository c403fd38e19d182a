/*
 * Binds a layout whose root is a swipe-refresh container around a page-state view and a recycler
 * view. The three mapped slots are cast into the superclass fields, and the refresh layout's tag
 * is cleared. The binding then attaches to the root and marks a rebind pending. With no variables,
 * executeBindings only resets the dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.ellevan.romance.R;

public final class RecyclerRefreshBinding extends PagedRefreshBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 come from ids; slot 0, the swipe-refresh root, is found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.psl_state, 1);
        sViewsWithIds.put(R.id.rv_activity, 2);
    }

    public long mDirtyFlags = -1L;

    public RecyclerRefreshBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private RecyclerRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of another type at any of these slots makes the cast throw ClassCastException
        // while the binding is built.
        super(bindingComponent, root
                , (com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
                );
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value means pending, and executeBindings sets it back to 0.
            mDirtyFlags = 0x1L;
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
