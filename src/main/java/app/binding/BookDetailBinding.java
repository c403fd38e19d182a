/*
 * Wraps an inflated book detail layout. The public constructor runs one
 * ViewDataBinding.mapBindings pass over the root and passes the found views, cast to their widget
 * types, to the superclass constructor. setVariable ignores its arguments and onFieldChange always
 * declines, so nothing here writes to a view. mDirtyFlags only records whether a binding pass is
 * still owed, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VDrawableTextView;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;
import com.ellevan.romance.ui.widget.NovelDescriptionView;

public final class BookDetailBinding extends BookDetailBaseBinding  {

    /**
     * Maps each layout id to its slot in the bindings array. Slots run from 1 to 19, and every
     * value must stay below the 20 given to mapBindings. Slot 0 has no entry here, so mapBindings
     * fills it by other means than an id lookup.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_notice, 5);
        sViewsWithIds.put(R.id.view_description, 6);
        sViewsWithIds.put(R.id.tv_like_num, 7);
        sViewsWithIds.put(R.id.tv_comment_num, 8);
        sViewsWithIds.put(R.id.iv_catalogue, 9);
        sViewsWithIds.put(R.id.rl_read, 10);
        sViewsWithIds.put(R.id.tv_read, 11);
        sViewsWithIds.put(R.id.v_key, 12);
        sViewsWithIds.put(R.id.iv_key, 13);
        sViewsWithIds.put(R.id.tv_key_count, 14);
        sViewsWithIds.put(R.id.tv_discount_cost, 15);
        sViewsWithIds.put(R.id.v_story_card, 16);
        sViewsWithIds.put(R.id.tv_countdown, 17);
        sViewsWithIds.put(R.id.tv_discount, 18);
        sViewsWithIds.put(R.id.bottom_bar, 19);
    }

    public BookDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a 20-element array in which, for example, the view with R.id.iv_back lands in
        // bindings[3].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private BookDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are chosen by slot, not in slot order. bindings[3] (iv_back) goes second,
        // bindings[9] (iv_catalogue) third and bindings[2] (iv_cover) fourth. A view whose class
        // does not match its cast throws ClassCastException here.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[10]
            , (VDrawableTextView) bindings[8]
            , (VDrawableTextView) bindings[7]
            , (VTextView) bindings[18]
            , (VTextView) bindings[17]
            , (VTextView) bindings[15]
            , (VTextView) bindings[14]
            , (VTextView) bindings[11]
            , (VTextView) bindings[4]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[16]
            , (NovelDescriptionView) bindings[6]
            );
        // The container's plain view tag is cleared before setRootTag links this binding to root,
        // so the root link is written last.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The single bit 1 marks the whole layout dirty. requestRebind then has
                // ViewDataBinding schedule a pass that ends in executeBindings, which sets it back
                // to 0.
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
     * Starts with all 64 bits set. Field initializers run only after the superclass constructor
     * returns, and the constructor's invalidateAll then replaces the value with 1. Any nonzero
     * value makes hasPendingBindings report true.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
