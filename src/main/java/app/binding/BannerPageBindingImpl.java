/*
 * Builds a BannerPageBinding by scanning an inflated view tree once and casting the views it finds
 * into the base class fields. It then tracks a single dirty flag under the object lock. The
 * constructor fills the slots, tags the root and calls invalidateAll. executeBindings later only
 * clears the flag, because no variable or field is bound to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.R;
import com.ellevan.romance.widget.banner2.BannerView;

public final class BannerPageBindingImpl extends BannerPageBinding {

  // view ids mapped to their index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // The constructor asks mapBindings for 4 slots: slot 0 plus these three ids. For example,
    // v_banner lands in slot 2 and becomes banner.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.psl_state, 1);
    sViewsWithIds.put(R.id.v_banner, 2);
    sViewsWithIds.put(R.id.ll_task_container, 3);
  }

  public BannerPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private BannerPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
            , (LinearLayout) bindings[3]
            , (PageStateLayout) bindings[1]
            , (SwipeRefreshLayout) bindings[0]
            , (BannerView) bindings[2]
            );
        // Slot 0 is cast to SwipeRefreshLayout and kept as refresh. Its binding tag is cleared
        // before the binding tags the root with itself.
        this.refresh.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  /**
   * Starts at -1 so every bit reads as dirty; the invalidateAll call in the constructor narrows it
   * to 1.
   */
  public long dirtyFlags = -1L;

  @Override
  public final boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public final void invalidateAll() {
      synchronized(this) {
              dirtyFlags = 1L;
      }
      requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public final void executeBindings() {
      synchronized(this) {
          this.dirtyFlags = 0;
      }
  }
}
