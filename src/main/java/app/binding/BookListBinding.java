/*
 * Concrete binding for a page rooted at a ConstraintLayout, with a list and two image views. It
 * resolves views into a seven-slot array by id and hands four of them to RecyclerPageBinding. It
 * binds no variables, so its only state is a one-bit dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ellevan.romance.R;

// 列表页数据绑定
public final class BookListBinding extends RecyclerPageBinding {

    /**
     * Maps each layout id to a slot in the bindings array; slot 0 is not listed and is filled by
     * mapBindings from the layout's own binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bg_sign_in_light, 1);
        sViewsWithIds.put(R.id.iv_title, 2);
        sViewsWithIds.put(R.id.v_sign_in_list, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.iv_collect, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
    }

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 1 before any pass runs.
     */
    public long dirtyFlags = -1;

    public BookListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the array size, slots 0 through 6, which covers the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private BookListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 5 and 3 become ivClose, ivCollect and itemList; slots 1, 2 and 4 are resolved
        // but not kept as fields.
        super(bindingComponent, root, (ImageView) bindings[6], (ImageView) bindings[5], (RecyclerView) bindings[3], (ConstraintLayout) bindings[0]);
        // Clears the layout tag once the view has been resolved into the array.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first scheduled pass runs executeBindings.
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
            // There is nothing to write to the views; clearing the flag makes hasPendingBindings
            // return false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

}
