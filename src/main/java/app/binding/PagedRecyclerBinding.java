/*
 * Abstract binding holding seven views of a paged list screen: two images, a PageStateLayout, a
 * SwipeRefreshLayout, two text views and a RecyclerView. PagedListBinding fills it positionally
 * from its id map.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;

public abstract class PagedRecyclerBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final PageStateLayout pslState;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final VTextView titleText;

  @NonNull
  public final VTextView subtitleText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * emptyImage is stored in ivNotice and backImage in ivBack. Argument order must match, because
   * PagedListBinding passes views by position.
   */
  public PagedRecyclerBinding(Object _bindingComponent, View _root, ImageView backImage,
      ImageView emptyImage, PageStateLayout pageStateLayout, SwipeRefreshLayout refreshLayout,
      VTextView titleText, VTextView subtitleText, RecyclerView recyclerView) {
    // Zero local fields means no observable data is watched.
    super(_bindingComponent, _root,
        0);
    this.ivBack = backImage;
    this.ivNotice = emptyImage;
    this.pslState = pageStateLayout;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
  }
}
