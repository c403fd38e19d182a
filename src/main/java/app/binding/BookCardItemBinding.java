/*
 * Builds the concrete card binding. The public constructor has mapBindings collect the layout's
 * views into a twelve-slot array, and the private constructor casts each slot into the parent's
 * fields. With no variables or observed fields, the only state is a dirty-flag word that
 * invalidateAll raises and executeBindings clears, always under the object's monitor.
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

import com.ellevan.romance.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.ellevan.baselibrary.widget.VTextView;

public final class BookCardItemBinding extends BookCardBinding2 {
  /**
   * Maps each view id to its slot in the bindings array. Slots 1 to 11 come from here, while slot
   * 0 is filled by mapBindings from a view tag. For example, iv_card_icon goes to slot 5, which is
   * passed first and so lands in ivCardIcon.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.v_content, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.iv_cover, 3);
    sViewsWithIds.put(R.id.iv_cover_frame, 4);
    sViewsWithIds.put(R.id.iv_card_icon, 5);
    sViewsWithIds.put(R.id.tv_discount, 6);
    sViewsWithIds.put(R.id.v_story_card, 7);
    sViewsWithIds.put(R.id.tv_time, 8);
    sViewsWithIds.put(R.id.tv_timer, 9);
    sViewsWithIds.put(R.id.tv_play, 10);
    sViewsWithIds.put(R.id.iv_close, 11);
  }

  /**
   * Starts with every bit set, so the binding reports pending work even before the constructor's
   * invalidateAll sets it to 1.
   */
  public long mDirtyFlags = -1L;

  public BookCardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots cover slot 0 plus the eleven mapped ids; null means no included layouts are
    // mapped.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private BookCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast throws ClassCastException if the layout puts a different view type at that slot.
    super(bindingComponent, root
        , (ImageView) bindings[5]
        , (ImageView) bindings[11]
        , (ShapeableImageView) bindings[3]
        , (ImageView) bindings[4]
        , (VTextView) bindings[6]
        , (VTextView) bindings[10]
        , (VTextView) bindings[9]
        , (VTextView) bindings[8]
        , (VTextView) bindings[2]
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (FrameLayout) bindings[7]
        );
    // layoutBottom came from slot 0 by its tag, so that tag is cleared after mapping.
    this.layoutBottom.setTag(null);
    // Stores this binding on the root view so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules a later binding pass instead of running executeBindings now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // No bound expressions; only the dirty flags are cleared.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
