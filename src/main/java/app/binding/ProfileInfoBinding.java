/*
 * Connects an eight-slot layout to BookActionBinding. The id table places seven views in slots 1
 * to 7, and the private constructor casts each of them into the superclass. The root
 * ConstraintLayout in slot 0 is kept only long enough to clear its tag. A lock-guarded dirty flag
 * tracks pending rebinds, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.VDrawableTextView;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;

public final class ProfileInfoBinding extends BookActionBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Seven ids in slots 1 to 7. Slot 0 is the root, so mapBindings is given 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_book_name, 1);
        sViewsWithIds.put(R.id.tv_chapter_count, 2);
        sViewsWithIds.put(R.id.tv_publish_state, 3);
        sViewsWithIds.put(R.id.td_read_num, 4);
        sViewsWithIds.put(R.id.tv_desc, 5);
        sViewsWithIds.put(R.id.iv_expand, 6);
        sViewsWithIds.put(R.id.ll_tags, 7);
    }

    public ProfileInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the tree once to fill all eight slots.
        this(bindingComponent, root, BookActionBinding.mapBindings(bindingComponent, root, 8,
                null, sViewsWithIds));
    }

    private ProfileInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (iv_expand) is the ImageView and slot 7 (ll_tags) is the LinearLayout. Slot 4
        // (td_read_num) is the VDrawableTextView. Slots 2, 5, 1 and 3 go in that order to the four
        // VTextViews.
        super(bindingComponent, root, (ImageView) bindings[6], (LinearLayout) bindings[7],
                (VDrawableTextView) bindings[4], (VTextView) bindings[2], (VTextView) bindings[5],
                (VTextView) bindings[1], (VTextView) bindings[3]);
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        ConstraintLayout cl = ((ConstraintLayout) bindings[0]);
        cl.setTag(null);
        // Attaches this binding to the root after the plain tag is cleared. invalidateAll then
        // sets the flag to 1.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this){
            // Only the pending state changes, because no expressions are bound.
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
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        // Raised under the lock before the rebind is requested, so hasPendingBindings returns true
        // meanwhile.
        synchronized (this){
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
