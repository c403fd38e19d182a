/*
 * Binds a layout that has several root views instead of one. mapBindings scans the whole roots
 * array and, with no id table, places each of the three tagged views into its slot. The first root
 * becomes the binding's root, and every root is tagged with this binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public final class ImageTwoTextBindingImpl extends ImageTwoTextBinding {

  public ImageTwoTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
      this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, null));
  }
  private ImageTwoTextBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
      // Slot 2 becomes image, slot 1 becomes firstText and slot 0 becomes secondText. roots must
      // hold at least one view, since roots[0] is read here.
      super(bindingComponent, roots[0]
            , (ImageView) bindings[2]
            , (VTextView) bindings[1]
            , (VTextView) bindings[0]
            );
        // All three views carried binding tags that mapBindings used to find them, so each tag is
        // cleared.
        this.image.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(roots);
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
