/*
 * Concrete binding for a layout holding a PageStateLayout and a RecyclerView. mapBindings fills
 * two slots, slot 0 from a view tag and slot 1 from the recycler_view id, and the private
 * constructor hands them to the parent's pageState and recyclerView. A dirty-flag word, guarded by
 * the object's monitor, records whether a binding pass is pending.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.R;

public final class PageStateListFragmentBinding extends PageStateListLayoutBinding  {

    @Nullable
    public static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.recycler_view, 1);
    }

    /**
     * All bits set at start, so hasPendingBindings is true before the constructor's invalidateAll
     * sets it to 1.
     */
    public long mDirtyFlags = -1L;

    public PageStateListFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Two slots: slot 0 by tag plus the one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }
    private PageStateListFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (PageStateLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        // pageState came from slot 0 by its tag, so that tag is cleared.
        this.pageState.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            // Clearing to zero keeps hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
