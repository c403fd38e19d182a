/*
 * Binds a profile-editing layout of 23 indexed views to the fields of EditProfileBindingBase. The
 * public constructor lets the data-binding library's mapBindings walk the view tree into a 23-slot
 * array. Views with an entry in sViewsWithIds are placed by resource id. The private constructor
 * then casts chosen slots into the base's parameter order. No layout variables or expressions are
 * evaluated, so dirtyFlags only records whether a rebind is pending: invalidateAll sets it and
 * executeBindings clears it.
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

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;
import com.ellevan.romance.widget.VEditText;

public final class EditProfileBinding extends EditProfileBindingBase {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means executeBindings has not run since the last invalidateAll; the methods below
     * touch it under synchronized(this).
     */
    public long dirtyFlags;

    public EditProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }

    private EditProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 20 (et_name) comes
        // first and slot 0, the root ConstraintLayout, is eleventh.
        super(bindingComponent, root, ((VEditText)bindings[20]), ((ImageView)bindings[5]), ((ImageView)bindings[9]), ((ImageView)bindings[13]), ((ImageView)bindings[21]), ((ImageView)bindings[1]), ((VTextView)bindings[22]), ((VTextView)bindings[2]), ((View)bindings[18]), ((FrameLayout)bindings[19]), ((ConstraintLayout)bindings[0]), ((ConstraintLayout)bindings[3]), ((ConstraintLayout)bindings[7]), ((ConstraintLayout)bindings[11]), ((ConstraintLayout)bindings[15]));
        this.dirtyFlags = -1;
        // Clears the root's tag once it has served to place the root in slot 0.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 set above with 1 and schedules a rebind; the first executeBindings then
        // sets 0.
        this.invalidateAll();
    }

    static  {
        // Every slot here, 1 to 22, must stay below the 23 passed to mapBindings so it fits the
        // array.
        sViewsWithIds.put(R.id.iv_owner_avatar, 1);
        sViewsWithIds.put(R.id.tv_ask_text, 2);
        sViewsWithIds.put(R.id.v_role1, 3);
        sViewsWithIds.put(R.id.iv_bg1, 4);
        sViewsWithIds.put(R.id.iv_avatar1, 5);
        sViewsWithIds.put(R.id.tv_role_name1, 6);
        sViewsWithIds.put(R.id.v_role2, 7);
        sViewsWithIds.put(R.id.iv_bg2, 8);
        sViewsWithIds.put(R.id.iv_avatar2, 9);
        sViewsWithIds.put(R.id.tv_role_name2, 10);
        sViewsWithIds.put(R.id.v_role3, 11);
        sViewsWithIds.put(R.id.iv_bg3, 12);
        sViewsWithIds.put(R.id.iv_avatar3, 13);
        sViewsWithIds.put(R.id.tv_role_name3, 14);
        sViewsWithIds.put(R.id.v_avatar_panel, 15);
        sViewsWithIds.put(R.id.iv_guide_arrow, 16);
        sViewsWithIds.put(R.id.iv_owner_frame, 17);
        sViewsWithIds.put(R.id.v_avatar_guide, 18);
        sViewsWithIds.put(R.id.v_name_ask_box, 19);
        sViewsWithIds.put(R.id.et_name, 20);
        sViewsWithIds.put(R.id.iv_confirm, 21);
        sViewsWithIds.put(R.id.tv_ask_box, 22);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With nothing to evaluate, a rebind only marks the binding clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        // Requested after the flag is set and the lock released, so the scheduled pass finds the
        // binding dirty.
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until the next executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no field change marks the binding dirty.
        return false;
    }
}
