/*
 * Binds a four-slot row layout to ImageTextRowBinding's image, text and container fields.
 * mapBindings walks the tree, using sViewsWithIds for slots 1 to 3 and the root's tag for slot 0.
 * The private constructor hands slots 3, 2 and 1 to the base. The FrameLayout root is not kept as
 * a field; only its tag is cleared. dirtyFlags tracks a pending rebind and nothing else.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;

public final class ItemBinding extends ImageTextRowBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    public ItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots cover indices 0 to 3, the highest being iv_has_sign_in at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The base receives the image (slot 3, iv_has_sign_in), then the text (slot 2, tv_day),
        // then the container (slot 1, v_prop_container).
        super(bindingComponent, root, ((ImageView)bindings[3]), ((VTextView)bindings[2]), ((LinearLayout)bindings[1]));
        this.dirtyFlags = -1;
        ((FrameLayout)bindings[0]).setTag(null);
        this.setRootTag(root);
        // Leaves dirtyFlags at 1 and schedules the first rebind.
        this.invalidateAll();
    }

    static  {
        sViewsWithIds.put(R.id.v_prop_container, 1);
        sViewsWithIds.put(R.id.tv_day, 2);
        sViewsWithIds.put(R.id.iv_has_sign_in, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; clearing the flag is the whole rebind.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Set under the lock before requestRebind, so hasPendingBindings reports true until
            // the pass runs.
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
}
