/*
 * Binds an eight-slot header layout to the image, layout and text fields of
 * ThreeTextImagesBinding. mapBindings fills the slots, placing views by id through sViewsWithIds.
 * The private constructor passes slots 3, 4, 0, 7, 5 and 6 to the base in its parameter order.
 * Rebinding evaluates nothing, so dirtyFlags only records whether executeBindings is still pending
 * after invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;

public final class HeaderBinding extends ThreeTextImagesBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    public HeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private HeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] viewDataBinding) {
        // Slot 0 is the RelativeLayout root, found by its tag since the id map starts at 1. Slots
        // 3 and 4 (iv_diamond, iv_key) are the two images, and slots 7, 5 and 6 the three texts.
        super(bindingComponent, root, ((ImageView)viewDataBinding[3]), ((ImageView)viewDataBinding[4]), ((RelativeLayout)viewDataBinding[0]), ((VTextView)viewDataBinding[7]), ((VTextView)viewDataBinding[5]), ((VTextView)viewDataBinding[6]));
        this.dirtyFlags = -1;
        // Clears the root's tag once mapBindings has used it to fill slot 0.
        this.layout.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 above with 1 and schedules the first rebind.
        this.invalidateAll();
    }

    static  {
        sViewsWithIds.put(R.id.iv_bg_light, 1);
        sViewsWithIds.put(R.id.tv_subtitle, 2);
        sViewsWithIds.put(R.id.iv_diamond, 3);
        sViewsWithIds.put(R.id.iv_key, 4);
        sViewsWithIds.put(R.id.tv_gems, 5);
        sViewsWithIds.put(R.id.tv_keys, 6);
        sViewsWithIds.put(R.id.tv_collect, 7);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Set under the lock before requestRebind, so the scheduled pass sees pending work.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction until executeBindings runs.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
