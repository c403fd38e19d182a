/*
 * Concrete binding for a layout rooted in a LinearLayout that holds a CustomSeekBar and six text
 * views. It finds them by id, hands them to SeekBarPanelBinding, registers itself on the root and
 * requests a rebind. The dirty flag only tracks pending work, since executeBindings binds no data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;
import com.ellevan.romance.widget.CustomSeekBar;

public final class SeekBarDetailBinding extends SeekBarPanelBinding  {

    /**
     * Seven ids take slots 1 to 7, and mapBindings gets 8 to leave slot 0 for the root.
     */
    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.seek_bar, 1);
        sViewIds.put(R.id.current_text, 2);
        sViewIds.put(R.id.middle_text, 3);
        sViewIds.put(R.id.end_text, 4);
        sViewIds.put(R.id.start_text, 5);
        sViewIds.put(R.id.left_action_text, 6);
        sViewIds.put(R.id.right_action_text, 7);
    }

    public long mDirtyFlags = -1L;

    public SeekBarDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewIds));
    }

    private SeekBarDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The id order differs from the parameter order: bindings[5] (start_text) is passed second
        // as startText, while bindings[2], [3] and [4] follow as currentText, middleText and
        // endText.
        super(bindingComponent, root, (CustomSeekBar) bindings[1], (VTextView) bindings[5],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4],
                (VTextView) bindings[6], (VTextView) bindings[7]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The root tag is cleared, then this binding is stored on the root so the view can lead
        // back to it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is set under the lock before the rebind is requested, so hasPendingBindings reports
     * true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
            }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // No observable fields were registered, so there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
