/*
 * Base binding for a tabbed screen with a banner. It holds an app bar, a page-state layout, a
 * swipe-refresh container, a tab layout, a banner and a ViewPager2, each as a final public field a
 * subclass fills through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.widget.banner2.BannerView;

public abstract class TabBannerBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final PageStateLayout pslState;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final BannerView bannerView;
    @NonNull
    public final ViewPager2 viewPager;
    public TabBannerBinding(Object _bindingComponent, View _root
        , AppBarLayout appBar, PageStateLayout pageState, SwipeRefreshLayout refreshLayout, TabLayout tabLayout, BannerView bannerView, ViewPager2 viewPager) {
        // 0 asks ViewDataBinding for no observable-field listener slots.
        super(_bindingComponent, _root, 0);
        this.appBar = appBar;
        // The constructor parameter pageState is stored as pslState.
        this.pslState = pageState;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.bannerView = bannerView;
        this.viewPager = viewPager;
    }
}
