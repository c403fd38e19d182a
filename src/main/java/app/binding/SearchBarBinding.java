/*
 * Binds a search-bar layout of six slots: a root frame layout at slot 0 found by tag and five
 * children found by id. Five of the six slots are passed to the superclass fields. The constructor
 * then clears the content frame's tag, attaches the binding to the root and marks a rebind
 * pending. executeBindings only clears the dirty flag.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.ellevan.romance.R;

public final class SearchBarBinding extends EditSearchBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 to 5, so the mapped array needs six entries.
        sViewsWithIds.put(R.id.cl_content, 1);
        sViewsWithIds.put(R.id.rl_input, 2);
        sViewsWithIds.put(R.id.iv_delete_input, 3);
        sViewsWithIds.put(R.id.et_search, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }

    public long mDirtyFlags = -1L;

    public SearchBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SearchBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the superclass parameter order (slots 1, 4, 0, 3, 5), not slot order.
        super(bindingComponent, root
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.EditText) bindings[4]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.ImageView) bindings[3]
                , (com.ellevan.baselibrary.widget.VTextView) bindings[5]
                );
        final View relativeLayout = ((RelativeLayout) bindings[2]);
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is set to 1 by the constructor and to 0 by executeBindings, so this is true
            // from creation until the first rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
