/*
 * Concrete binding for a layout rooted in a ConstraintLayout: it finds ten views by id, passes
 * eight to RoundedListItemBinding and casts the other two only to check their type. Construction
 * ends by requesting a rebind. The dirty flag is set by invalidateAll, read by hasPendingBindings
 * under the same lock, and cleared by executeBindings, which writes nothing to the views.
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
import androidx.databinding.ViewDataBinding;

import com.ellevan.romance.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VTextView;

public final class ConstraintItemBinding extends RoundedListItemBinding  {

    /**
     * Ten ids map to slots 1 to 10, which is why mapBindings is asked for 11 entries.
     */
    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.iv_avatar, 1);
        sViewIds.put(R.id.tv_content_text, 2);
        sViewIds.put(R.id.tv_comment_name, 3);
        sViewIds.put(R.id.tv_category, 4);
        sViewIds.put(R.id.ll_report, 5);
        sViewIds.put(R.id.iv_report, 6);
        sViewIds.put(R.id.tv_report, 7);
        sViewIds.put(R.id.ll_like, 8);
        sViewIds.put(R.id.iv_like, 9);
        sViewIds.put(R.id.tv_like_count, 10);
    }

    public long mDirtyFlags = -1L;

    public ConstraintItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewIds));
    }

    private ConstraintItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: bindings[9] (iv_like) becomes firstIcon,
        // bindings[6] (iv_report) secondIcon, bindings[4] (tv_category) firstText and bindings[2]
        // (tv_content_text) fourthText. Swapping indices still compiles but wires the wrong views.
        super(bindingComponent, root, (RoundedImageView) bindings[1], (ImageView) bindings[9],
                (ImageView) bindings[6], (VTextView) bindings[4], (VTextView) bindings[3],
                (VTextView) bindings[10], (VTextView) bindings[2], (VTextView) bindings[7]);
        // type checks for bound views that are not kept as fields
        LinearLayout tagsLayout = (LinearLayout) bindings[8];
        LinearLayout episodeLayout = (LinearLayout) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clearing the root tag and then storing this binding on the root lets the binding be
        // retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock before scheduling, so a concurrent hasPendingBindings
     * sees the pending state.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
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
        // Any variable id is accepted without being stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass registered zero observable fields, so there is no field change to react
        // to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
