/*
 * Wraps an inflated tab page whose root is a FrameLayout holding a LinearLayout. One 5-slot
 * mapBindings pass finds the tab layout, the pager and the floating package view. Their order is
 * rearranged for PackageTabsBinding, and the two unnamed containers only have their tags cleared.
 * The binding keeps no variables, so its flag only records a pending pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ellevan.romance.R;
import com.ellevan.romance.ui.widget.FloatingNewbiePackageView;
import com.ellevan.romance.widget.VTabLayout;

public final class TabsPageContentBinding extends PackageTabsBinding  {

    /**
     * The map starts at slot 2, because slots 0 and 1 hold the FrameLayout and LinearLayout, which
     * are found without id entries.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.vp_reading, 3);
        sViewsWithIds.put(R.id.v_newbie_package, 4);
    }

    public TabsPageContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private TabsPageContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from the slots: tabLayout is tab_layout (2), newbiePackageView is
        // v_newbie_package (4) and vpReading is vp_reading (3).
        super(bindingComponent, root
            , (VTabLayout) bindings[2]
            , (FloatingNewbiePackageView) bindings[4]
            , (ViewPager2) bindings[3]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Both unmapped containers had their plain tags cleared just above, before the binding is
        // attached to root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The single dirty bit replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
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
     * Nonzero until executeBindings runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
