/*
 * Binds a home-tabs layout whose root is a SwipeRefreshLayout. It gathers the app bar, page-state
 * layout, tab strip, banner and ViewPager2 into a six-slot array and passes them to the inherited
 * binding. No variables are kept, so the dirty-flag methods only set, test and clear one bit.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellevan.romance.R;

public final class HomeTabsBinding2 extends TabBannerBinding {

    @Nullable
    public static final android.util.SparseIntArray idIndexMap = new android.util.SparseIntArray();
    static {
        // topconstraintLayout maps to slot 1, which is cast to PageStateLayout and passed second;
        // home_appbar's slot 2 is passed first as the AppBarLayout.
        idIndexMap.put(R.id.topconstraintLayout, 1);
        idIndexMap.put(R.id.home_appbar, 2);
        idIndexMap.put(R.id.homebanner, 3);
        idIndexMap.put(R.id.home_tabLayout, 4);
        idIndexMap.put(R.id.home_viewpager2, 5);
    }
    public long mDirtyFlags = -1L;

    public HomeTabsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, idIndexMap));
    }
    private HomeTabsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root itself; it is passed as the SwipeRefreshLayout argument in addition
        // to being the root view.
        super(bindingComponent, root
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.ellevan.romance.widget.banner2.BannerView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Invalidating runs after setRootTag, so the first rebind request happens with the binding
        // already attached to its root.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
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
}
