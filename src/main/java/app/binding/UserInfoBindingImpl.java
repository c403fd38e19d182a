/*
 * Binds a layout made of several top-level views to UserInfoBinding. No id map is passed to
 * mapBindings, so all eight slots are filled from tags alone. The private constructor takes
 * root[0] as the root view and casts each slot to its base field. It then clears every mapped
 * view's tag and tags the whole root array. dirtyFlags only records whether a rebind is pending
 * after invalidateAll.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.VTextView;

public final class UserInfoBindingImpl extends UserInfoBinding {
    public long dirtyFlags;

    public UserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // 8 is the slot count, one per tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private UserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root, Object[] bindings) {
        // By base position, slot 0 becomes icon, 2 tvTaskDesc, 5 tvTaskGoBtn, 6 tvTaskStatus, 3
        // tvTaskTimer, 7 title, 1 tvTaskGetRewardBtn and 4 vPropList, so all eight slots are used.
        super(bindingComponent, root[0], ((ImageView)bindings[0]), ((VTextView)bindings[2]), ((VTextView)bindings[5]), ((VTextView)bindings[6]), ((VTextView)bindings[3]), ((VTextView)bindings[7]), ((VTextView)bindings[1]), ((LinearLayout)bindings[4]));
        this.dirtyFlags = -1;
        // Each of the eight views was found by its tag, so each tag is cleared here.
        this.icon.setTag(null);
        this.title.setTag(null);
        this.tvTaskStatus.setTag(null);
        this.tvTaskDesc.setTag(null);
        this.tvTaskGoBtn.setTag(null);
        this.tvTaskTimer.setTag(null);
        this.tvTaskGetRewardBtn.setTag(null);
        this.vPropList.setTag(null);
        // Takes the whole array, so every top-level view is tagged, not just root[0].
        this.setRootTag(root);
        // Leaves dirtyFlags at 1 and schedules the first rebind.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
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
            // No expressions exist, so a rebind only clears the flag.
            this.dirtyFlags = 0L;
        }
    }
}
