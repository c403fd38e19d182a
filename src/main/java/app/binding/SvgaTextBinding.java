/*
 * Concrete binding for a layout with several top-level roots, holding an SvgaShowView and a title
 * text view. mapBindings scans all the roots and fills two slots from binding tags only, since
 * there is no id map. Both views are passed to SvgaTextBinding2, and the first root serves as the
 * superclass root. No variables are bound, so rebinding only sets and clears one dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.SvgaShowView;

// SVGA图标加标题绑定
public final class SvgaTextBinding extends SvgaTextBinding2 {

    public long dirtyFlags = -1;

    public SvgaTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Passing null for the id map means both slots come from binding tags.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null));
    }

    private SvgaTextBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the superclass root even though the array can hold more roots.
        super(bindingComponent, roots[0], (SvgaShowView) bindings[0], (VTextView) bindings[1]);
        this.svgaView.setTag(null);
        this.title.setTag(null);
        // The array overload tags every root with this binding, not only roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object field, int index) {
        return false;
    }

    @Override
    public final boolean setVariable(int var, @Nullable Object value) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is pushed to the views; the reset only stops hasPendingBindings from
            // reporting work.
            this.dirtyFlags = 0;
        }
    }

}
