/*
 * Concrete binding that finds two images and two text views in a LinearLayout-rooted layout,
 * passes them to ImagePairTextBinding, registers itself on the root and requests a rebind.
 * invalidateAll sets the dirty flag, and executeBindings, which binds no data, clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;

public final class TwoImageTextBinding extends ImagePairTextBinding  {

    /**
     * Four ids use slots 1 to 4, so mapBindings is sized 5.
     */
    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.tv_chapter_index, 1);
        sViewIds.put(R.id.tv_chapter_name, 2);
        sViewIds.put(R.id.iv_chapter_lock, 3);
        sViewIds.put(R.id.iv_chapter_reset, 4);
    }

    public long mDirtyFlags = -1L;

    public TwoImageTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIds));
    }

    private TwoImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] (iv_chapter_reset) goes to ivChapterReset and bindings[3] (iv_chapter_lock)
        // to ivChapterLock. Then tv_chapter_index and tv_chapter_name become titleText and
        // subtitleText.
        super(bindingComponent, root, (ImageView) bindings[4], (ImageView) bindings[3],
                (VTextView) bindings[1], (VTextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The root tag is cleared, then this binding is stored on the root for lookup from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
            }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use.
     */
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
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag makes hasPendingBindings return false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
