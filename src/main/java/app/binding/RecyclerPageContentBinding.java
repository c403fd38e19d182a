/*
 * Wraps an inflated chapter page whose root is a FrameLayout. One 8-slot mapBindings pass finds
 * seven id-tagged views, and the constructor passes them with the root to RecyclerPageBinding2.
 * With no variables or observed fields, the class only tracks whether a binding pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;

public final class RecyclerPageContentBinding extends RecyclerPageBinding2  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values 1 to 7 are slots, and 0 is the root; R.id.rl_read and R.id.tv_read also appear in the
        // book detail map.
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.tv_chapter_name, 2);
        sViewsWithIds.put(R.id.iv_chapter_reread, 3);
        sViewsWithIds.put(R.id.rv_chapter, 4);
        sViewsWithIds.put(R.id.rl_read, 5);
        sViewsWithIds.put(R.id.tv_read, 6);
        sViewsWithIds.put(R.id.iv_key, 7);
    }

    public RecyclerPageContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length, one more than the largest slot, 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private RecyclerPageContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Pairing by slot: container is slot 0, firstImage is iv_chapter_reread (3) and
        // secondImage is iv_key (7). linearBar is ll_content (1), relativeBar is rl_read (5),
        // recyclerView is rv_chapter (4) and titleText is tv_read (6).
        super(bindingComponent, root
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[5]
            , (RecyclerView) bindings[4]
            , (VTextView) bindings[6]
            );
        // Clears the container's plain tag before setRootTag, so the root link is written last.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One dirty bit replaces the all-ones start value, and requestRebind then asks for
                // a pass.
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
     * Set to 1 during construction and to 0 by executeBindings.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
