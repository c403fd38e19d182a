/*
 * Connects a three-slot layout holding a ViewPager2 and a PageIndicatorView to
 * PagerIndicatorBinding. The id table places the pager and indicator in slots 1 and 2, and the
 * private constructor casts them and the root into the superclass. It then clears the container's
 * plain tag and attaches the binding. A lock-guarded dirty flag tracks pending rebinds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.ellevan.romance.R;
import com.ellevan.romance.widget.PageIndicatorView;

public final class ViewPagerLayoutBinding extends PagerIndicatorBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Two ids plus the root in slot 0, hence the count of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp_novel, 1);
        sViewsWithIds.put(R.id.page_indicator, 2);
    }

    public ViewPagerLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills the three slots in a single traversal.
        this(bindingComponent, root, PagerIndicatorBinding.mapBindings(bindingComponent, root, 3,
                null, sViewsWithIds));
    }

    private ViewPagerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 (the root FrameLayout) is passed first, then slot 2 (page_indicator), then slot 1
        // (vp_novel).
        super(bindingComponent, root, (FrameLayout) bindings[0], (PageIndicatorView) bindings[2],
                (ViewPager2) bindings[1]);

        this.container.setTag(null);
        // Attaches this binding to the root. invalidateAll then queues the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // No expressions exist, so only the flag is reset.
        synchronized (this){
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this){
            if(mDirtyFlags != 0){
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
            // Raised under the lock before the rebind is requested.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
