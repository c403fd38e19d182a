/*
 * Wraps an inflated home layout whose root is a LinearLayout. The constructor maps eleven
 * id-tagged views into a 12-slot array and hands them to HomeBinding in its field order. No
 * variables or observed fields exist, so the dirty-flag methods only report whether a binding pass
 * is outstanding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.R;
import com.ellevan.romance.ui.widget.HeaderCurrencyView;
import com.ellevan.romance.widget.banner2.BannerView;

public final class HomeFragmentBinding extends HomeBinding  {

    /**
     * Layout ids and their slots, which run from 1 to 11. Slot 0 is absent here and holds the root
     * LinearLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.currency_view, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.psl_state, 4);
        sViewsWithIds.put(R.id.v_banner, 5);
        sViewsWithIds.put(R.id.tv_gift_package, 6);
        sViewsWithIds.put(R.id.gl_gift_package, 7);
        sViewsWithIds.put(R.id.tv_gems, 8);
        sViewsWithIds.put(R.id.gl_gems, 9);
        sViewsWithIds.put(R.id.tv_keys, 10);
        sViewsWithIds.put(R.id.gl_keys, 11);
    }

    public HomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length, and each slot value in the map must be smaller than it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Grids and texts are paired by slot rather than by name. gridTop gets gl_gems (9),
        // gridMiddle gets gl_gift_package (7) and gridBottom gets gl_keys (11). itemTextOne is
        // tv_gems (8), itemTextTwo is tv_gift_package (6), itemTextThree is tv_keys (10), and
        // iconImage is iv_back (1).
        super(bindingComponent, root
            , (HeaderCurrencyView) bindings[2]
            , (GridLayout) bindings[9]
            , (GridLayout) bindings[7]
            , (GridLayout) bindings[11]
            , (ImageView) bindings[1]
            , (PageStateLayout) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            , (VTextView) bindings[8]
            , (VTextView) bindings[6]
            , (VTextView) bindings[10]
            , (BannerView) bindings[5]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // The root LinearLayout's plain tag was cleared on the line above, before this binding is
        // attached to root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Resets the all-ones initial value to the single dirty bit, so exactly one pass
                // is owed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that invalidateAll and executeBindings use to
            // write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Nonzero from construction until executeBindings runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
