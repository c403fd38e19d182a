/*
 * Finds seven views in an inflated card layout, casts each to the type the base class expects, and
 * keeps a dirty flag. The flag is raised at construction and cleared by the next binding pass. No
 * view content is set here; executeBindings does nothing besides resetting the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VDrawableTextView;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;

public final class CardActionsBindingImpl extends CardActionsBinding {

  // view ids mapped to their index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // The ids take slots 1 to 6, and slot 0 is left for the outer FrameLayout, which is why
    // mapBindings is asked for 7 slots. For example, tv_login_tip at 2 becomes subtitleText and
    // tv_login_title at 6 becomes titleText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_content, 1);
    sViewsWithIds.put(R.id.tv_login_tip, 2);
    sViewsWithIds.put(R.id.iv_close, 3);
    sViewsWithIds.put(R.id.td_login_facebook, 4);
    sViewsWithIds.put(R.id.td_login_google, 5);
    sViewsWithIds.put(R.id.tv_login_title, 6);
  }

  public CardActionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private CardActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
            , (ConstraintLayout) bindings[1]
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[3]
            , (VDrawableTextView) bindings[4]
            , (VDrawableTextView) bindings[5]
            , (VTextView) bindings[2]
            , (VTextView) bindings[6]
            );
        // Clears the frame's binding tag first, then tags the root with this binding so it can be
        // looked up from the root view.
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  public long dirtyFlags = -1L;

  @Override
  public final boolean hasPendingBindings() {
      synchronized(this) {
          // Any nonzero value, including the initial -1, counts as pending work.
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
