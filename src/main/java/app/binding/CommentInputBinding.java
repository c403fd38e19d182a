/*
 * Finds the comment screen's views by id in a ten-slot array and passes them to the base class in
 * a fixed slot order, with slot 0 holding the RelativeLayout root. There are no variables, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a one-bit dirty
 * flag, and a rebind touches no view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellevan.romance.R;

public final class CommentInputBinding extends CommentInputBaseBinding {

    @Nullable
    public static final android.util.SparseIntArray idIndexMap = new android.util.SparseIntArray();
    static {
        // Slot numbers must match the casts below: likeText maps to 6, which is cast to
        // RoundedImageView and stored as avatarImage, and tabLayout maps to 7, which becomes
        // textOne. Changing a number changes which view each field receives.
        idIndexMap.put(R.id.containerTwo, 1);
        idIndexMap.put(R.id.containerOne, 2);
        idIndexMap.put(R.id.refreshLayout, 3);
        idIndexMap.put(R.id.recyclerView, 4);
        idIndexMap.put(R.id.talkText, 5);
        idIndexMap.put(R.id.likeText, 6);
        idIndexMap.put(R.id.tabLayout, 7);
        idIndexMap.put(R.id.dividerView, 8);
        idIndexMap.put(R.id.commentInput, 9);
    }
    public long mDirtyFlags = -1L;

    public CommentInputBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree rooted at root; the size 10 must exceed the largest map
        // value, which is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, idIndexMap));
    }
    private CommentInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.ellevan.romance.widget.NovelCommentInputView) bindings[9]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.ellevan.romance.utils.loadmore.LoadMoreRefreshLayout) bindings[3]
            , (com.ellevan.romance.utils.loadmore.LoadMoreRecyclerView) bindings[4]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[7]
            , (com.ellevan.baselibrary.widget.VTextView) bindings[5]
            , (android.view.View) bindings[8]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, so the dirty bit is set and a rebind is requested only after every field has
        // been stored.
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
