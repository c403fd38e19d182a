/*
 * Binds a 17-slot layout of frames, a rounded image, image and text views, a VTabLayout and a
 * ViewPager2 to the fields of HomeTabsBinding. mapBindings fills slots 1 to 16 from sViewsWithIds
 * and slot 0, the ConstraintLayout root, from its tag. The private constructor casts thirteen of
 * those slots into the base's parameter order. The root is not stored; only its tag is cleared.
 * dirtyFlags records only whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.ellevan.romance.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.VTabLayout;

public final class ProfileBinding extends HomeTabsBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots cover indices 0 to 16, matching the highest slot, vp_novel at 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 15 (tab_layout) is cast to VTabLayout and slot 16 (vp_novel) to ViewPager2; a
        // layout edit that changes a view's type makes the matching cast throw ClassCastException.
        super(bindingComponent, root, ((FrameLayout)bindings[2]), ((RoundedImageView)bindings[3]), ((ImageView)bindings[5]), ((ImageView)bindings[14]), ((ImageView)bindings[8]), ((VTabLayout)bindings[15]), ((VTextView)bindings[7]), ((VTextView)bindings[13]), ((VTextView)bindings[6]), ((VTextView)bindings[4]), ((FrameLayout)bindings[12]), ((FrameLayout)bindings[10]), ((ViewPager2)bindings[16]));
        this.dirtyFlags = -1;
        ((ConstraintLayout)bindings[0]).setTag(null);
        this.setRootTag(root);
        // Replaces the -1 above with 1 and schedules the first rebind.
        this.invalidateAll();
    }

    static  {
        // These slot numbers are positions in the array from mapBindings; changing one requires
        // changing the matching index in the constructor.
        sViewsWithIds.put(R.id.v_header_bg, 1);
        sViewsWithIds.put(R.id.fl_avatar, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.iv_login_type, 5);
        sViewsWithIds.put(R.id.tv_user_id, 6);
        sViewsWithIds.put(R.id.tv_tourist_tip, 7);
        sViewsWithIds.put(R.id.iv_setting, 8);
        sViewsWithIds.put(R.id.ll_user_info, 9);
        sViewsWithIds.put(R.id.v_package, 10);
        sViewsWithIds.put(R.id.iv_package, 11);
        sViewsWithIds.put(R.id.v_message, 12);
        sViewsWithIds.put(R.id.tv_message_num, 13);
        sViewsWithIds.put(R.id.iv_message_arrow, 14);
        sViewsWithIds.put(R.id.tab_layout, 15);
        sViewsWithIds.put(R.id.vp_novel, 16);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions exist, so a rebind only clears the flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Set under the lock before requestRebind, so the scheduled pass finds pending work.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until the next executeBindings.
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
}
