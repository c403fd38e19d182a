/*
 * Wraps an inflated input bar whose root is a RelativeLayout. One mapBindings pass over 5 slots
 * finds the text field, the content container and two text views, which go to InputFormBinding
 * cast to their widget types. The binding holds no variables, so its dirty flag only marks an
 * outstanding pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;
import com.ellevan.romance.widget.VEditText;

public final class InputBarBinding extends InputFormBinding  {

    /**
     * Slots 1 to 4 for the id-tagged views. Slot 0 is the RelativeLayout root, found without an id
     * entry.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_content, 1);
        sViewsWithIds.put(R.id.tv_send, 2);
        sViewsWithIds.put(R.id.et_input, 3);
        sViewsWithIds.put(R.id.tv_num, 4);
    }

    public InputBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private InputBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed by slot: et_input (3) as the VEditText, rl_content (1) as the RelativeLayout,
        // then tv_num (4) and tv_send (2). A mismatched view class fails its cast here.
        super(bindingComponent, root
            , (VEditText) bindings[3]
            , (RelativeLayout) bindings[1]
            , (VTextView) bindings[4]
            , (VTextView) bindings[2]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // The root RelativeLayout's plain tag was cleared just above, and the binding is attached
        // afterwards.
        setRootTag(root);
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
        // Accepts any variable id, stores nothing and reports success.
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
    /**
     * Initial all-ones value, overwritten with 1 by the constructor's invalidateAll.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
