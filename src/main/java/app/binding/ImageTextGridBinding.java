/*
 * Maps an eleven-slot view array for the card layout, using ten id entries plus slot 0 for the
 * ConstraintLayout root, and passes the slots to the base class in a fixed order. The root ends up
 * stored as containerTwo. There are no variables or observed fields, so the dirty-flag methods
 * only toggle one bit and executeBindings changes no view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellevan.romance.R;

public final class ImageTextGridBinding extends ImageTextGridBaseBinding {

    @Nullable
    public static final android.util.SparseIntArray idIndexMap = new android.util.SparseIntArray();
    static {
        // Each value is a slot read by the casts below. storyText maps to 10, which is cast to
        // ImageView, passed as imageTwo and stored as ivClose. thumbnailImage maps to 1, the
        // ConstraintLayout that is stored as vContent.
        idIndexMap.put(R.id.thumbnailImage, 1);
        idIndexMap.put(R.id.tripleTwoText, 2);
        idIndexMap.put(R.id.ratingText, 3);
        idIndexMap.put(R.id.rankingImage, 4);
        idIndexMap.put(R.id.rankingImage2, 5);
        idIndexMap.put(R.id.rankingImage3, 6);
        idIndexMap.put(R.id.rankingText, 7);
        idIndexMap.put(R.id.recommendText, 8);
        idIndexMap.put(R.id.storyImage, 9);
        idIndexMap.put(R.id.storyText, 10);
    }
    public long mDirtyFlags = -1L;

    public ImageTextGridBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, idIndexMap));
    }
    private ImageTextGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[3]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[7]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[9]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root's tag through the containerTwo field, which holds slot 0, the same view
        // as root.
        this.containerTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; hasPendingBindings treats any nonzero
                // value as pending.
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
