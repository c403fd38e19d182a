/*
 * Binds a layout with several top-level views in which all five bound views are found by their
 * tags, since no id map is passed. Each slot is cast into the superclass's fields and every tag is
 * cleared. The binding then registers on the roots and marks a rebind pending; executeBindings
 * only resets the dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public final class SvgaBinding extends SvgaGiftBinding {

    public long mDirtyFlags = -1L;

    public SvgaBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Null for the id map means each of the five slots must carry a binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private SvgaBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slots pass as 0, 4, 1, 3, 2, the superclass parameter order.
        super(bindingComponent, root[0]
                , (android.widget.ImageView) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (com.ellevan.romance.widget.SvgaShowView) bindings[1]
                , (com.ellevan.baselibrary.widget.VTextView) bindings[3]
                , (com.ellevan.baselibrary.widget.VTextView) bindings[2]
                );
        // All five slots were tag-located, so all five tags are cleared.
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.svgaView.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
