/*
 * Locates eight views by id inside a card layout, plus its ConstraintLayout root, and casts them
 * into the base class fields. It also tags the root so the binding can be recovered from that
 * view. Binding state is a single flag: it is set dirty during construction and cleared by
 * executeBindings, which assigns no text or image.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.ellevan.baselibrary.widget.VStrokeTextView;
import com.ellevan.baselibrary.widget.VTextView;

public final class ProfileCardBindingImpl extends ProfileCardBinding {

  // view ids mapped to their index in the bindings array
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // The ids take slots 1 to 8 and the root takes slot 0, which gives the 9 passed to
    // mapBindings. For example, iv_cover at slot 1 is cast to ShapeableImageView and becomes
    // avatar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_cover, 1);
    sViewsWithIds.put(R.id.tv_timer, 2);
    sViewsWithIds.put(R.id.iv_cover_frame, 3);
    sViewsWithIds.put(R.id.iv_card_icon, 4);
    sViewsWithIds.put(R.id.tv_prop_name, 5);
    sViewsWithIds.put(R.id.tv_discount, 6);
    sViewsWithIds.put(R.id.iv_story_card, 7);
    sViewsWithIds.put(R.id.tv_content_text, 8);
  }

  public ProfileCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private ProfileCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The arguments follow the base constructor's order. So tv_prop_name at slot 5 goes to
      // strokeTitle, tv_content_text at slot 8 goes to line2, and tv_timer at slot 2 goes to
      // tvTimer.
      super(bindingComponent, root
            , (ImageView) bindings[4]
            , (ShapeableImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (VStrokeTextView) bindings[5]
            , (VTextView) bindings[6]
            , (VTextView) bindings[8]
            , (VTextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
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
      // The lock keeps this write consistent with the reads in hasPendingBindings and the reset in
      // executeBindings when they run on other threads.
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
