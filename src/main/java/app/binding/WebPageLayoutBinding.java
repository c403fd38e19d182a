/*
 * Connects a three-slot layout to WebPageBaseBinding. mapBindings fills the slots from the id
 * table, and slots 1 and 2 are passed up as the page-state layout and the web view. The root
 * LinearLayout in slot 0 has its plain tag cleared before the binding is attached. A dirty flag
 * under the instance lock tracks pending rebinds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.R;
import com.ellevan.romance.ui.web.CommonWebView;

public final class WebPageLayoutBinding extends WebPageBaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Two ids in slots 1 and 2 plus the root in slot 0 make 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.psl_state, 1);
        sViewsWithIds.put(R.id.web_view, 2);
    }

    public WebPageLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single walk over the tree fills every slot.
        this(bindingComponent, root, WebPageLayoutBinding.mapBindings(bindingComponent, root, 3,
                null, sViewsWithIds));
    }

    private WebPageLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (psl_state) is passed first, slot 2 (web_view) second. A view of another class
        // throws ClassCastException.
        super(bindingComponent, root, (PageStateLayout) bindings[1], (CommonWebView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root after its plain tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Resets the pending state. No view values are set.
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
            // Raised under the lock, then requestRebind queues the pass that clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
