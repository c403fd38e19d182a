/*
 * Binds a layout with several top-level views to typed view references. The constructor has the
 * binding framework map the view tree into a nine-slot array, casts each slot into the
 * superclass's fields, then attaches itself to the roots and marks a rebind as pending. No
 * variables or observable fields are bound, so a rebind only clears the dirty flag.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.ellevan.romance.R;

public final class CenterLineTextBinding extends ConstraintTitleBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives slots 2 to 8 by view id. Slots 0 and 1 are absent here, so mapBindings fills them
        // from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_goods_icon, 2);
        sViewsWithIds.put(R.id.td_num_ticket, 3);
        sViewsWithIds.put(R.id.ll_count, 4);
        sViewsWithIds.put(R.id.iv_vip, 5);
        sViewsWithIds.put(R.id.tv_num_extra, 6);
        sViewsWithIds.put(R.id.tv_num_origin, 7);
        sViewsWithIds.put(R.id.tv_price, 8);
    }

    /**
     * Starts with every bit set, so the binding reads as pending even before invalidateAll narrows
     * it to one bit.
     */
    public long mDirtyFlags = -1L;

    public CenterLineTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // The array size 9 covers slots 0 to 8. A slot whose view is not found stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private CenterLineTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slots 0, 1, 2, 5, 3, 8,
        // 6, 7. A view of the wrong type at any slot throws ClassCastException here.
        super(bindingComponent, root[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (com.ellevan.baselibrary.widget.VDrawableTextView) bindings[3]
                , (com.ellevan.baselibrary.widget.VTextView) bindings[8]
                , (com.ellevan.baselibrary.widget.VTextView) bindings[6]
                , (com.ellevan.baselibrary.widget.VCenterLineTextView2) bindings[7]
                );
        // Only the two tag-located slots have their tags cleared, because mapping no longer needs
        // them.
        this.rootLayout.setTag(null);
        final View linearLayout = ((LinearLayout) bindings[4]);
        this.firstImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write and the clearing in executeBindings from overlapping.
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
            // With no expressions to evaluate, a rebind only resets the flag, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
