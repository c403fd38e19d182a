/*
 * Binds a two-slot list layout. Slot 0 is the PageStateLayout root, found by its tag, and slot 1
 * is the RecyclerView with id rv_novel, found through sViewsWithIds. The private constructor
 * passes both to PageListBinding2, clears the root's tag and starts with one rebind pending.
 * executeBindings only clears dirtyFlags, as the layout has no variables or expressions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.R;

public final class PageListBindingImpl2 extends PageListBinding2 {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    public PageListBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count; it must exceed the largest slot in sViewsWithIds, here 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private PageListBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, ((PageStateLayout)bindings[0]), ((RecyclerView)bindings[1]));
        this.dirtyFlags = -1;
        // The root is pslState, so this clears the tag that placed it in slot 0.
        this.pslState.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 above with 1 and schedules the first rebind.
        this.invalidateAll();
    }

    static  {
        sViewsWithIds.put(R.id.rv_novel, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // After construction the value is 1, so this returns true until the first
            // executeBindings sets 0.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
