/*
 * Abstract binding keeping a PageStateLayout, a RecyclerView and a SwipeRefreshLayout, assigned in
 * the constructor in that order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;

public abstract class PagedRefreshBinding extends ViewDataBinding {
  // views
  @NonNull
  public final PageStateLayout pageStateLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public PagedRefreshBinding(Object _bindingComponent, View _root,
      PageStateLayout pageStateLayout, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout) {
    // A local field count of 0 tells the data binding base that no observable fields are tracked.
    super(_bindingComponent, _root,
        0);
    this.pageStateLayout = pageStateLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
