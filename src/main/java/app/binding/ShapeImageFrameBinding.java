/*
 * Connects a three-slot layout to ShapeImageBaseBinding. Only slot 1, the shaped image, is passed
 * up. The root FrameLayout in slot 0 has its plain tag cleared and the binding is attached to it.
 * A lock-guarded dirty flag tracks pending rebinds, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellevan.romance.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeImageFrameBinding extends ShapeImageBaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    static {
        // Two ids take slots 1 and 2. With the root in slot 0, that makes 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_play, 2);
    }

    public ShapeImageFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills the three slots in one walk over the root and its children.
        this(bindingComponent, root, ShapeImageFrameBinding.mapBindings(bindingComponent, root, 3,
                null, sViewsWithIds));
    }

    private ShapeImageFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting slot 1 throws ClassCastException if iv_cover is not a ShapeableImageView.
        super(bindingComponent, root, (ShapeableImageView) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root after the plain tag is set to null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound to the image, so clearing the flag ends the pass.
        synchronized (this){
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this){
            // True until the rebind queued by the constructor has run.
            if(mDirtyFlags!=0){
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this){
            // Raised under the lock; requestRebind then queues the pass.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
