/*
 * Builds a binding for a row with a shaped cover image, a tag image, two text views and a time
 * container, all found by id in one pass. The cover, tag image, both texts and the time container
 * go to the base constructor in that order. The root LinearLayout only has its tag cleared.
 * executeBindings clears the dirty flag and changes nothing on screen.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.romance.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.ellevan.baselibrary.widget.VTextView;

public final class ShapeImageTextsBindingImpl extends ShapeImageLinearBaseBinding {

  // view ids mapped to their index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Seven slots: the root at 0 and the ids at 1 to 6. For example, v_time at slot 2 is cast to
    // LinearLayout.
    sViewsWithIds.put(R.id.iv_cover, 1);
    sViewsWithIds.put(R.id.v_time, 2);
    sViewsWithIds.put(R.id.iv_tag, 3);
    sViewsWithIds.put(R.id.tv_text, 4);
    sViewsWithIds.put(R.id.iv_sale_tag, 5);
    sViewsWithIds.put(R.id.tv_title, 6);
  }

  public ShapeImageTextsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private ShapeImageTextsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
            , (ShapeableImageView) bindings[1]
            , (ImageView) bindings[3]
            , (VTextView) bindings[4]
            , (VTextView) bindings[6]
            , (LinearLayout) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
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
      requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  /**
   * Any variable id is accepted and nothing is stored, so no value passed here can reach the
   * views.
   */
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
