/*
 * Wraps a layout inflated with more than one root view. mapBindings walks all the roots and fills
 * two slots, with no id map, and the constructor hands those views to EmptyListBinding. The first
 * root becomes the binding's main root, and setVariable ignores its input, so the flags only track
 * a pending pass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.RecyclerViewAtViewPager2;

public final class PagerListBinding extends EmptyListBinding  {

    public PagerListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The id map is null, so both slots are filled without id lookup, and 2 is the array
        // length.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null));
    }
    private PagerListBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots must hold at least one view, or reading roots[0] throws
        // ArrayIndexOutOfBoundsException.
        super(bindingComponent, roots[0]
            , (RecyclerViewAtViewPager2) bindings[1]
            , (VTextView) bindings[0]
            );
        // Both views' plain tags are cleared before the binding is attached.
        this.listView.setTag(null);
        this.emptyText.setTag(null);
        // Uses the array form of setRootTag, which attaches the binding to every root, not just
        // roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
