/*
 * Wraps an inflated item layout whose root is a FrameLayout. A 6-slot mapBindings pass finds five
 * id-tagged views, and the constructor passes them to ImageTextBinding2 in that class's order.
 * Because setVariable ignores its arguments, the only state is whether a binding pass is pending.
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

public final class ImageTextPageBinding extends ImageTextBinding2  {

    /**
     * Slots 1 to 5 for the item's views. Slot 0 is not mapped by id and holds the FrameLayout
     * root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_light, 1);
        sViewsWithIds.put(R.id.tv_day, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tv_num, 4);
        sViewsWithIds.put(R.id.iv_has_sign_in, 5);
    }

    public ImageTextPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ImageTextPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order by slot: ivHasSignIn gets iv_has_sign_in (5), ivIcon gets iv_icon (3), thirdImage
        // gets iv_light (1), titleText gets tv_day (2) and tvNum gets tv_num (4).
        super(bindingComponent, root
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (VTextView) bindings[2]
            , (VTextView) bindings[4]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // Clears the FrameLayout root's plain tag first, then attaches this binding to root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the one dirty bit before a pass is
                // requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Nonzero means a pass is owed; executeBindings is the only method here that zeroes it.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
