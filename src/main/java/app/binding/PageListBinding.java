/*
 * Keeps a page-state layout, a RecyclerView and a SwipeRefreshLayout in final fields assigned once
 * by the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;

public abstract class PageListBinding extends ViewDataBinding {
  @NonNull
  public final PageStateLayout pslState;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public PageListBinding(Object _bindingComponent, View _root,
      PageStateLayout pageState, RecyclerView recycler, SwipeRefreshLayout refresh) {
    super(_bindingComponent, _root, 0);
    // Fields are filled in parameter order: pageState, then recycler, then refresh. The
    // annotations mark all three as non-null.
    this.pslState = pageState;
    this.recycler = recycler;
    this.refresh = refresh;
  }
}
