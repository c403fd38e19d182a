/*
 * Concrete binding that finds an avatar image and two text views in an inflated layout by id,
 * hands them to AvatarTextPairBinding, and registers itself on the root. Its dirty flag only
 * tracks whether a rebind is pending: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view, since no
 * variables or observable fields are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.romance.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VTextView;

public final class AvatarTextsBinding extends AvatarTextPairBinding  {

    /**
     * Maps view ids to slots in the array built by mapBindings. Slot 0 is left for the root, so
     * three ids need an array of 4.
     */
    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.tv_text, 1);
        sViewIds.put(R.id.riv_avatar, 2);
        sViewIds.put(R.id.tv_content, 3);
    }

    /**
     * Starts nonzero, so the binding reports pending work from construction on. Any nonzero value
     * means a rebind is due.
     */
    public long mDirtyFlags = -1L;

    public AvatarTextsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
    }

    private AvatarTextsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] (tv_content) becomes tvContent and bindings[1] (tv_text) becomes descText.
        // The casts throw ClassCastException if the layout holds other view types at those ids.
        super(bindingComponent, root, (RoundedImageView) bindings[2], (VTextView) bindings[3],
                (VTextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The root's tag is cleared first, then this binding is stored on the root so it can be
        // fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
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
        // Every variable id is accepted and ignored, and true reports it as handled.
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
