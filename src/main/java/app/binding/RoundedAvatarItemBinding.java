/*
 * Concrete binding for a layout rooted in a RelativeLayout. It maps three ids to slots, passes the
 * rounded image and two text views to the AvatarBaseBinding constructor, and registers itself on
 * the root. A rebind is requested at the end of construction, and executeBindings clears the dirty
 * flag without updating any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.romance.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VTextView;

public final class RoundedAvatarItemBinding extends AvatarBaseBinding  {

    /**
     * iv_cover, tv_discount and tv_feature_desc take slots 1 to 3, so mapBindings is asked for 4.
     */
    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.iv_cover, 1);
        sViewIds.put(R.id.tv_discount, 2);
        sViewIds.put(R.id.tv_feature_desc, 3);
    }

    public long mDirtyFlags = -1L;

    public RoundedAvatarItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewIds));
    }

    private RoundedAvatarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by position as bindings[1], bindings[2], then bindings[3], and
        // AvatarBaseBinding decides where they are stored. A mismatched view type at any id throws
        // ClassCastException here.
        super(bindingComponent, root, (RoundedImageView) bindings[1], (VTextView) bindings[2],
                (VTextView) bindings[3]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // The root tag is cleared, then this binding is stored on the root for later lookup.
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
        // Any variable id is accepted and nothing is kept.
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
