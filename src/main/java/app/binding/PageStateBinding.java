/*
 * Abstract data-binding holder for a pull-to-refresh list page: a page-state layout, a
 * RecyclerViewAtViewPager2 and the SwipeRefreshLayout around them, each stored from the
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.widget.RecyclerViewAtViewPager2;

// 分页状态数据绑定基类
public abstract class PageStateBinding extends ViewDataBinding {

    @NonNull
    public final PageStateLayout pslState;

    @NonNull
    public final RecyclerViewAtViewPager2 recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public PageStateBinding(Object _bindingComponent, View _root, PageStateLayout pageState, RecyclerViewAtViewPager2 recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, 0);
        // The parameter pageState is the one stored in pslState.
        this.pslState = pageState;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
