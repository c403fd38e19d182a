/*
 * Connects an eight-slot card layout to BookCardBinding. The id table tells mapBindings which slot
 * each view fills, and the private constructor casts chosen slots into the superclass. The root
 * RelativeLayout in slot 0 has its plain tag cleared before the binding is attached. A dirty flag
 * under the instance lock records pending rebinds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellevan.romance.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VTextView;

public final class RoundedCardBinding extends BookCardBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Seven ids in slots 1 to 7 plus the root in slot 0, hence 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_category, 3);
        sViewsWithIds.put(R.id.ll_author, 4);
        sViewsWithIds.put(R.id.tv_author, 5);
        sViewsWithIds.put(R.id.tv_book_title, 6);
        sViewsWithIds.put(R.id.tv_read_count, 7);
    }

    public RoundedCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One traversal of the tree fills the slot array.
        this(bindingComponent, root, RoundedCardBinding.mapBindings(bindingComponent, root, 8,
                null, sViewsWithIds));
    }

    private RoundedCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (iv_cover) is the RoundedImageView. Slots 6, 5, 3, 7 and 2 follow as the
        // VTextViews, in the superclass's parameter order rather than slot order.
        super(bindingComponent, root, (RoundedImageView) bindings[1], (VTextView) bindings[6],
                (VTextView) bindings[5], (VTextView) bindings[3], (VTextView) bindings[7],
                (VTextView) bindings[2]);

        ((RelativeLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root. invalidateAll then makes the first rebind pending.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Marks the binding clean. No view is written.
        synchronized (this){
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this){
            // Nonzero from construction until executeBindings runs.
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
            // Written under the lock before requestRebind, so the pending state is visible before
            // the pass runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
