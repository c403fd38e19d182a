/*
 * Holds final references to a PageStateLayout and a RecyclerView, set once by a concrete subclass
 * constructor that locates both views. It declares zero observed local fields and binds no data
 * itself.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;

public abstract class PageStateListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final PageStateLayout pageState;

  @NonNull
  public final RecyclerView recyclerView;

  public PageStateListLayoutBinding(Object _bindingComponent, View _root,
      PageStateLayout pageState, RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.pageState = pageState;
    this.recyclerView = recyclerView;
  }
}
