/*
 * Connects a seven-slot view layout to ChapterItemBinding. A static id table tells mapBindings
 * which array slot each view fills, and the private constructor passes those slots up by position.
 * A dirty flag, guarded by this instance's lock, records whether a rebind is pending. No variables
 * or observable fields feed the views, so a rebind does nothing but clear the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;

public final class CardListBinding extends ChapterItemBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
     * ids use slots 1 to 6, and the root makes seven slots in all.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending. The -1 is assigned once the super constructor returns,
     * and invalidateAll replaces it with 1 before the constructor ends. executeBindings resets it
     * to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_reward_light, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.v_prop_container, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.iv_collect, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
    }

    public CardListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root and its descendants once and returns an array of 7 slots, filled by the
        // id table. No included layouts are passed.
        this(bindingComponent, root, ChapterItemBinding.mapBindings(bindingComponent, root, 7,
                null, sViewsWithIds));
    }

    private CardListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is passed by position and cast to its expected type, so a layout view of
        // another type throws ClassCastException here. For example, slot 5 (iv_collect) is the
        // ImageView, slots 4 and 2 are the text views, slot 3 is the frame and slot 0 is the root
        // ConstraintLayout.
        super(bindingComponent, root, (ImageView) bindings[5], (VTextView) bindings[4], (VTextView) bindings[2],
                (FrameLayout) bindings[3], (ConstraintLayout) bindings[0]);
        // rootLayout holds bindings[0], so this clears the root's tag.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view, so the binding can later be found from that
        // view. The following line then queues the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this){
            // Clearing the flag is the whole rebind, because no expressions are bound to any view.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this){
            // Reads the flag under the same lock the writers use, so a value half-written by
            // another thread is never seen.
            if(mDirtyFlags != 0){
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this){
            // The flag is raised under the lock before requestRebind schedules the pass, so
            // hasPendingBindings reports true until executeBindings clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
