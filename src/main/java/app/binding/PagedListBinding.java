/*
 * Concrete binding for a screen rooted in a LinearLayout. Twelve views are found by id: seven go
 * to PagedRecyclerBinding fields and five are only cast to verify their type. Construction ends
 * with invalidateAll, which marks the binding dirty and requests a rebind. executeBindings later
 * only resets the flag, because no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.R;

public final class PagedListBinding extends PagedRecyclerBinding  {

    /**
     * Ids map to slots 1 through 12, and with slot 0 for the root, mapBindings needs 13 entries.
     */
    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.iv_back, 1);
        sViewIds.put(R.id.tv_title, 2);
        sViewIds.put(R.id.iv_notice, 3);
        sViewIds.put(R.id.refresh_layout, 4);
        sViewIds.put(R.id.v_title_bar, 5);
        sViewIds.put(R.id.v_notice, 6);
        sViewIds.put(R.id.title_text, 7);
        sViewIds.put(R.id.subtitle_text, 8);
        sViewIds.put(R.id.tv_knapsack_title, 9);
        sViewIds.put(R.id.psl_state, 10);
        sViewIds.put(R.id.v_prop_list, 11);
        sViewIds.put(R.id.tv_empty, 12);
    }

    public long mDirtyFlags = -1L;

    public PagedListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewIds));
    }

    private PagedListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Tracing the order: bindings[1] (iv_back) goes into ivBack, bindings[3] (iv_notice) into
        // ivNotice, and bindings[10] (psl_state) into pslState. bindings[7] and bindings[8] go
        // into titleText and subtitleText, and bindings[11] (v_prop_list) into recyclerView.
        super(bindingComponent, root, (ImageView) bindings[1], (ImageView) bindings[3],
                (PageStateLayout) bindings[10], (SwipeRefreshLayout) bindings[4], (VTextView) bindings[7],
                (VTextView) bindings[8], (RecyclerView) bindings[11]);
        // type checks for bound views that are not kept as fields
        VTextView endText = (VTextView) bindings[12];
        VTextView middleText = (VTextView) bindings[9];
        VTextView rightText = (VTextView) bindings[2];
        ConstraintLayout recordLayout = (ConstraintLayout) bindings[5];
        FrameLayout playerContainer = (FrameLayout) bindings[6];
        ((LinearLayout) bindings[0]).setTag(null);
        // The root tag is cleared, then this binding is stored on the root so it can be looked up
        // from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag before requestRebind ensures the scheduled pass finds work pending.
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
        // Reading the flag under the same lock used by invalidateAll and executeBindings keeps the
        // answer consistent across threads.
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
        // The superclass was built with zero local fields, so no observable field can report a
        // change here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
