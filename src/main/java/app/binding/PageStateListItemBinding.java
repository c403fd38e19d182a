/*
 * Concrete binding for a layout holding a PageStateLayout and a RecyclerView, feeding the
 * PageListBaseBinding parent. mapBindings fills two slots, slot 0 from a view tag and slot 1 from
 * the book_list id. The only state is a dirty-flag word that invalidateAll sets and
 * executeBindings clears under the object's monitor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.R;

public final class PageStateListItemBinding extends PageListBaseBinding  {

    @Nullable
    public static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.book_list, 1);
    }

    public long mDirtyFlags = -1L;

    public PageStateListItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }
    private PageStateListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This parent takes the RecyclerView before the PageStateLayout, the reverse of
        // PageStateListLayoutBinding's parameter order.
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            , (PageStateLayout) bindings[0]
            );
        // The PageStateLayout came from slot 0 by tag, so its tag is cleared after mapping.
        this.pageStateLayout.setTag(null);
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
        // Reads the flags under the same monitor that invalidateAll and executeBindings use for
        // writing.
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
            mDirtyFlags = 0;
        }
    }
}
