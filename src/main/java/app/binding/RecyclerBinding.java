/*
 * Binds a layout that has several root views, passed as an array, and maps five slots: three by id
 * and two without an id entry. roots[0] serves as the base class's root, while setRootTag receives
 * the whole array. With no variables, the dirty-flag methods only set, test and clear one bit.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellevan.romance.R;

public final class RecyclerBinding extends RecyclerBaseBinding {

    @Nullable
    public static final android.util.SparseIntArray idIndexMap = new android.util.SparseIntArray();
    static {
        // No id maps to slot 1, so the RecyclerView in that slot is filled without this map.
        // timeText maps to slot 2, which is cast to RoundedImageView and stored as avatarImage.
        idIndexMap.put(R.id.timeText, 2);
        idIndexMap.put(R.id.nameText, 3);
        idIndexMap.put(R.id.reviewText, 4);
    }
    public long mDirtyFlags = -1L;

    public RecyclerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, null, idIndexMap));
    }
    private RecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[3]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[4]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Clears the tags of slot 1 and slot 0, the two views that are not listed in the id map.
        this.recyclerView.setTag(null);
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
        boolean variableSet = true;
            return variableSet;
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
}
