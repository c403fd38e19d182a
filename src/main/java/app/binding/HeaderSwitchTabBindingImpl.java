/*
 * Binds a header layout that has a currency view, an icon and a switch tab. The views are located
 * in one tree scan and passed to the shared header base binding in that order. The dirty flag
 * follows a fixed cycle: it is set during construction and cleared by executeBindings, which
 * updates no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.romance.R;
import com.ellevan.romance.ui.widget.HeaderCurrencyView;
import com.ellevan.romance.widget.SwitchTab;

public final class HeaderSwitchTabBindingImpl extends HeaderSwitchBaseBinding {

  // view ids mapped to their index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Six slots: slot 0 for the ConstraintLayout root and the ids at 1 to 5. For example,
    // currency_view at slot 3 is cast to HeaderCurrencyView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar_view, 1);
    sViewsWithIds.put(R.id.fl_bottom, 2);
    sViewsWithIds.put(R.id.currency_view, 3);
    sViewsWithIds.put(R.id.iv_icon, 4);
    sViewsWithIds.put(R.id.switch_tab, 5);
  }

  public HeaderSwitchTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private HeaderSwitchTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
            , (HeaderCurrencyView) bindings[3]
            , (ImageView) bindings[4]
            , (SwitchTab) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind; the later executeBindings pass just sets
        // the flag back to zero.
        invalidateAll();
  }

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
      // requestRebind schedules the binding pass rather than running executeBindings inline here.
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
