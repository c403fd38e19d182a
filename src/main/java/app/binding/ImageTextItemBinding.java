/*
 * Binds a layout with several root views and no id map. mapBindings scans every root and fills two
 * slots from view tags alone: slot 0 becomes the icon and slot 1 the title. The first root goes to
 * the base class as its root, and all roots are tagged with this binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public final class ImageTextItemBinding extends ImageTextBinding3 {
  public long mDirtyFlags = -1L;

  public ImageTextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // With null passed as the id map, only tagged views can reach the two slots.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null));
  }

  private ImageTextItemBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    super(bindingComponent, roots[0]
        , (ImageView) bindings[0]
        , (VTextView) bindings[1]
        );
    // Both views were found by their tags, so both tags are cleared after mapping.
    this.icon.setTag(null);
    this.title.setTag(null);
    // Tags every root, not just roots[0], so the binding can be found from any of them.
    setRootTag(roots);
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
