/*
 * Concrete binding for a layout whose slot 0 is a FrameLayout. mapBindings fills a three-slot
 * array, and the private constructor casts slots 2 and 1 into the parent's icon and title. A
 * dirty-flag word, read and written under the object's monitor, records whether a binding pass is
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;

public final class ImageTextIconItemBinding extends ImageTextIconBinding {
  /**
   * tv_title goes to slot 1 and iv_icon to slot 2; slot 0 is left for the view mapBindings finds
   * by tag.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.iv_icon, 2);
  }

  public long mDirtyFlags = -1L;

  public ImageTextIconItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ImageTextIconItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ImageView) bindings[2]
        , (VTextView) bindings[1]
        );
    ((FrameLayout) bindings[0]).setTag(null);
    // Runs after slot 0's tag is cleared, then stores this binding on the root so it can be
    // retrieved from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction until executeBindings runs, and again after each invalidateAll.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and value without storing either; executeBindings reads no
    // variables.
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
