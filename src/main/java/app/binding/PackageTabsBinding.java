/*
 * Base binding for a tabbed page that holds a tab layout, a floating package view and a
 * ViewPager2, each assigned once from the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ellevan.romance.ui.widget.FloatingNewbiePackageView;
import com.ellevan.romance.widget.VTabLayout;

public abstract class PackageTabsBinding extends ViewDataBinding {
    @NonNull
    public final VTabLayout tabLayout;
    @NonNull
    public final FloatingNewbiePackageView newbiePackageView;
    @NonNull
    public final ViewPager2 vpReading;
    public PackageTabsBinding(Object _bindingComponent, View _root
        , VTabLayout tabLayout, FloatingNewbiePackageView newbiePackageView, ViewPager2 viewPager) {
        // 0 asks ViewDataBinding to reserve no observable-field listeners.
        super(_bindingComponent, _root, 0);
        this.tabLayout = tabLayout;
        this.newbiePackageView = newbiePackageView;
        // The viewPager parameter is stored as vpReading.
        this.vpReading = viewPager;
    }
}
