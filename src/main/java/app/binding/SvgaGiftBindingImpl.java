/*
 * Binds a seven-slot gift layout to SvgaGiftBinding2. mapBindings fills slots 1 to 6 through
 * sViewsWithIds and slot 0, the ConstraintLayout root, from its tag. The private constructor
 * passes slots 6, 5, 4, 1, 2, 3 and 0 to the base in its parameter order. The root becomes the
 * container field and has its tag cleared. dirtyFlags only marks a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.VStrokeTextView;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;
import com.ellevan.romance.widget.SvgaShowView;

public final class SvgaGiftBindingImpl extends SvgaGiftBinding2 {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    public SvgaGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots cover indices 0 to 6, the highest being iv_close at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SvgaGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // leftIconView gets slot 6 (iv_close), centerIconView slot 5 (iv_discount) and
        // rightIconView slot 4 (iv_get); strokeText is tv_price and titleText tv_timer.
        super(bindingComponent, root, ((ImageView)bindings[6]), ((ImageView)bindings[5]), ((ImageView)bindings[4]), ((SvgaShowView)bindings[1]), ((VStrokeTextView)bindings[2]), ((VTextView)bindings[3]), ((ConstraintLayout)bindings[0]));
        this.dirtyFlags = -1;
        // The container is slot 0, the root, so this clears the tag mapBindings used to find it.
        this.container.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 above with 1 and schedules the first rebind.
        this.invalidateAll();
    }

    static  {
        // Each slot here must stay below the 7 passed to mapBindings and match the index the
        // constructor reads.
        sViewsWithIds.put(R.id.svga_gift, 1);
        sViewsWithIds.put(R.id.tv_price, 2);
        sViewsWithIds.put(R.id.tv_timer, 3);
        sViewsWithIds.put(R.id.iv_get, 4);
        sViewsWithIds.put(R.id.iv_discount, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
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
