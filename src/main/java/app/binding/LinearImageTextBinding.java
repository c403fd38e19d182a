/*
 * Binds a layout with several top-level views. mapBindings fills five slots: slots 2 to 4 by view
 * id and slots 0 and 1 by tag. The constructor casts these into the superclass's view fields, then
 * attaches itself to the roots and marks a rebind pending. No variables are bound, so
 * executeBindings only clears the dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.ellevan.romance.R;

public final class LinearImageTextBinding extends LinearImageTextBaseBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_goods_icon, 2);
        sViewsWithIds.put(R.id.v_prop_container, 3);
        sViewsWithIds.put(R.id.tv_price, 4);
    }

    public long mDirtyFlags = -1L;

    public LinearImageTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LinearImageTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slots pass as 0, 1, 2, 4, 3. So titleView receives the tv_price view at slot 4, and
        // footerLayout receives the v_prop_container view at slot 3.
        super(bindingComponent, root[0]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (com.ellevan.baselibrary.widget.VTextView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                );
        // Clears the tags of the two tag-located slots once mapping is done.
        this.containerLayout.setTag(null);
        this.startImageView.setTag(null);
        // Registers this binding on each root view so it can later be looked up from them.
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
