/*
 * Concrete binding for a layout with several top-level roots, holding two image views and a
 * stroked text view. It fills three slots from binding tags and passes slots 1 and 2 to
 * ImageStrokeTextBinding. All three views then have their tags cleared. With no variables, the
 * rebind cycle only toggles one dirty flag.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VStrokeTextView;

// 图片与描边文本数据绑定
public final class TextBadgeBinding extends ImageStrokeTextBinding {

    public long dirtyFlags = -1;

    public TextBadgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Three slots are filled from binding tags; there is no id map.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, null));
    }

    private TextBadgeBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The image in slot 0 is not passed to the superclass and has no field here.
        super(bindingComponent, roots[0], (ImageView) bindings[1], (VStrokeTextView) bindings[2]);
        // All three tagged views have their tags cleared after they are resolved, including the
        // slot-0 image, which is reached through the array.
        this.icon.setTag(null);
        ((ImageView) bindings[0]).setTag(null);
        this.title.setTag(null);
        setRootTag(roots);
        // Runs after setRootTag so that the first pass finds the flag set to 1.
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
            this.dirtyFlags = 0;
        }
    }

}
