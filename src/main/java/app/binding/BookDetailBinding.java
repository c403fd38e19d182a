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
import com.ellevan.romance.ui.widget.NovelDescriptionView;

/**
 * Binds one root view plus 19 views found by id into the base binding's fields; there are no
 * variables or observable fields to track.
 */
public final class BookDetailBinding extends BookDetailBaseBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Keys are view ids from the layout and values are slots in the bindings array; slot 0 is
        // left for the root, so values run from 1 to 19.
        sViewsWithIds.put(2131361846, 1);
        sViewsWithIds.put(2131362212, 2);
        sViewsWithIds.put(2131362196, 3);
        sViewsWithIds.put(2131362740, 4);
        sViewsWithIds.put(2131362237, 5);
        sViewsWithIds.put(2131362789, 6);
        sViewsWithIds.put(2131362594, 7);
        sViewsWithIds.put(2131362593, 8);
        sViewsWithIds.put(2131362204, 9);
        sViewsWithIds.put(2131362465, 10);
        sViewsWithIds.put(2131362719, 11);
        sViewsWithIds.put(2131362767, 12);
        sViewsWithIds.put(2131362227, 13);
        sViewsWithIds.put(2131362687, 14);
        sViewsWithIds.put(2131362686, 15);
        sViewsWithIds.put(2131362780, 16);
        sViewsWithIds.put(2131362678, 17);
        sViewsWithIds.put(2131362673, 18);
        sViewsWithIds.put(2131361972, 19);
    }

    public BookDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 must be one more than the highest slot in sViewsWithIds, or mapBindings has
        // no room for slot 19.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private BookDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the base constructor's parameters, and each cast must match
        // the view type in that slot, or a ClassCastException is thrown on inflation.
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
        // Clears the tag mapBindings may read on the root so that setRootTag can store this
        // binding on it.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Only bit 0 is ever set here, so any nonzero value means a rebind is pending.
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
        // Returns true for every id, so a call with an unknown variable is accepted and ignored
        // rather than reported.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never causes a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; clearing the flags is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set so hasPendingBindings reports true until the first executeBindings.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
