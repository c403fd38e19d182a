/*
 * Binds a layout whose root linear layout holds a rounded image and a status text view.
 * mapBindings fills three slots, and slots 1 and 2 go to the superclass's avatar and text fields.
 * The root's tag is then cleared before the binding attaches to it and marks a rebind pending.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.ellevan.romance.R;

public final class RoundImageLinearBinding extends RoundImageTextBaseBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the cover image id to slot 1 and the status text id to slot 2; slot 0 is the tagged
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_novel_cover, 1);
        sViewsWithIds.put(R.id.tv_status, 2);
    }

    public long mDirtyFlags = -1L;

    public RoundImageLinearBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private RoundImageLinearBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
                , (com.ellevan.baselibrary.widget.VTextView) bindings[2]
                );
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets the binding be found again from the root view once the constructor finishes.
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
        // Nothing is bound from variables, so the rebind work is just resetting the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
