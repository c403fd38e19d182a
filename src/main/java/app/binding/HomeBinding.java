/*
 * Base binding for a home screen. It keeps final references to a currency header, three grids, an
 * icon, a page-state layout, a swipe-refresh container, three text views and a banner. A subclass
 * looks these views up and passes them in through the constructor, and callers then read them
 * straight from the public fields.
 */
package app.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.ui.widget.HeaderCurrencyView;
import com.ellevan.romance.widget.banner2.BannerView;

public abstract class HomeBinding extends ViewDataBinding {
    @NonNull
    public final HeaderCurrencyView currencyView;
    @NonNull
    public final GridLayout gridTop;
    @NonNull
    public final GridLayout gridMiddle;
    @NonNull
    public final GridLayout gridBottom;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final PageStateLayout pslState;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final VTextView itemTextOne;
    @NonNull
    public final VTextView itemTextTwo;
    @NonNull
    public final VTextView itemTextThree;
    @NonNull
    public final BannerView bannerView;
    public HomeBinding(Object _bindingComponent, View _root
        , HeaderCurrencyView currencyView, GridLayout gridTop, GridLayout gridMiddle, GridLayout gridBottom, ImageView iconImage, PageStateLayout pageState, SwipeRefreshLayout refreshLayout, VTextView itemTextOne, VTextView itemTextTwo, VTextView itemTextThree, BannerView bannerView) {
        // 0 reserves no observable-field listener slots, since no field is watched.
        super(_bindingComponent, _root, 0);
        this.currencyView = currencyView;
        this.gridTop = gridTop;
        this.gridMiddle = gridMiddle;
        this.gridBottom = gridBottom;
        this.iconImage = iconImage;
        // The constructor parameter pageState is stored under the field name pslState.
        this.pslState = pageState;
        this.refreshLayout = refreshLayout;
        // The three text fields are filled strictly in argument order, so a subclass decides which
        // view counts as one, two or three.
        this.itemTextOne = itemTextOne;
        this.itemTextTwo = itemTextTwo;
        this.itemTextThree = itemTextThree;
        this.bannerView = bannerView;
    }
}
