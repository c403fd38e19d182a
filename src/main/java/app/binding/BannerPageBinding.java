/*
 * Holds direct references to the views of a banner page: a banner, a task container, a page-state
 * layout and a pull-to-refresh layout. A subclass constructor hands them in once, and they are
 * never reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.widget.banner2.BannerView;

public abstract class BannerPageBinding extends ViewDataBinding {
  @NonNull
  public final BannerView banner;

  @NonNull
  public final LinearLayout taskContainer;

  @NonNull
  public final PageStateLayout pslState;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public BannerPageBinding(Object _bindingComponent, View _root,
      LinearLayout root, PageStateLayout pageState, SwipeRefreshLayout refresh, BannerView banner) {
    super(_bindingComponent, _root, 0);
    // The LinearLayout passed in as root is stored as taskContainer, not as the binding's root
    // view.
    this.taskContainer = root;
    this.pslState = pageState;
    this.refresh = refresh;
    this.banner = banner;
  }
}
