/*
 * Concrete binding for a refreshable list page whose root is a SwipeRefreshLayout. It resolves
 * three views, passes them to PageStateBinding, clears the root's layout tag and links the root to
 * this binding. Because no variables are bound, the rebind cycle only sets and clears one dirty
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.R;
import com.ellevan.romance.widget.RecyclerViewAtViewPager2;

// 数据绑定可下拉刷新页
public final class RefreshPageBinding extends PageStateBinding {

    /**
     * Slots 1 and 2 are found by id; slot 0 is not listed and is the SwipeRefreshLayout found by
     * its binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.psl_state, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public long dirtyFlags = -1;

    public RefreshPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover indexes 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private RefreshPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows PageStateBinding: state layout, list, then refresh layout
        // from slot 0.
        super(bindingComponent, root, (PageStateLayout) bindings[1], (RecyclerViewAtViewPager2) bindings[2], (SwipeRefreshLayout) bindings[0]);
        // Clears the binding tag on the refresh layout once it has been resolved.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object field, int index) {
        return false;
    }

    @Override
    public final boolean setVariable(int var, @Nullable Object value) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resets the flag; with nothing to bind, this is all a pass does.
            this.dirtyFlags = 0;
        }
    }

}
