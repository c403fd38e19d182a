/*
 * Binds a single-root layout of twelve slots: the root constraint layout at slot 0 by tag and
 * eleven child views by id. Of these, the close image, the content frame and the root are kept as
 * superclass fields. The constructor then clears the root's tag, attaches the binding to the root
 * and marks a rebind pending. With no variables, executeBindings only clears the dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.ellevan.romance.R;

public final class ProfileDetailBinding extends ImageFrameBaseBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 11 come from ids, leaving slot 0 to the root's binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_content, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_coupon_title, 3);
        sViewsWithIds.put(R.id.v_row1, 4);
        sViewsWithIds.put(R.id.tv_coupon_rule, 5);
        sViewsWithIds.put(R.id.v_row2, 6);
        sViewsWithIds.put(R.id.tv_coupon_desc, 7);
        sViewsWithIds.put(R.id.v_row3, 8);
        sViewsWithIds.put(R.id.tv_coupon_tip, 9);
        sViewsWithIds.put(R.id.v_row4, 10);
        sViewsWithIds.put(R.id.iv_close, 11);
    }

    public long mDirtyFlags = -1L;

    public ProfileDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 12 gives slots 0 to 11, matching the highest id slot, 11 for iv_close.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ProfileDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The close image at slot 11 comes first because the superclass takes it as its first view
        // parameter. The content frame at slot 1 and the root at slot 0 follow.
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[11]
                , (android.widget.FrameLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                );
        // The remaining bound views have no fields; their types are still checked.
        final com.ellevan.baselibrary.widget.VTextView textView7 = ((com.ellevan.baselibrary.widget.VTextView) bindings[7]);
        final com.ellevan.baselibrary.widget.VTextView textView9 = ((com.ellevan.baselibrary.widget.VTextView) bindings[9]);
        final com.ellevan.baselibrary.widget.VTextView textView5 = ((com.ellevan.baselibrary.widget.VTextView) bindings[5]);
        final com.ellevan.baselibrary.widget.VTextView textView3 = ((com.ellevan.baselibrary.widget.VTextView) bindings[3]);
        final com.ellevan.baselibrary.widget.VTextView textView2 = ((com.ellevan.baselibrary.widget.VTextView) bindings[2]);
        final android.widget.LinearLayout linearLayout8 = ((android.widget.LinearLayout) bindings[8]);
        final android.widget.LinearLayout linearLayout10 = ((android.widget.LinearLayout) bindings[10]);
        final android.widget.LinearLayout linearLayout6 = ((android.widget.LinearLayout) bindings[6]);
        final android.widget.LinearLayout linearLayout4 = ((android.widget.LinearLayout) bindings[4]);
        // frameLayout holds slot 0, the only view located by tag, so it is the only tag cleared.
        this.frameLayout.setTag(null);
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
        // Any nonzero flag counts as pending, and the constructor leaves the flag at 1.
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
        // No expressions exist to evaluate, so clearing the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
