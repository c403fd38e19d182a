/*
 * Connects a twelve-slot layout to CurrencyButtonBaseBinding. The static id table places each view
 * in a slot of the array built by mapBindings, and the private constructor casts those slots into
 * the base fields. A lock-guarded dirty flag tracks pending rebinds. Because nothing is bound to
 * the views, executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.VCenterLineTextView2;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;
import com.ellevan.romance.widget.CommonCurrencyBtn;

public final class CurrencyButtonsBinding extends CurrencyButtonBaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Set to 1 by the constructor's invalidateAll, then back to 0 by executeBindings. All reads
     * and writes in this class happen under the instance lock.
     */
    public long mDirtyFlags = -1L;

    static {
        // Eleven ids take slots 1 to 11. Slot 0 is the root, which gives the 12 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 1);
        sViewsWithIds.put(R.id.btn_first_currency, 2);
        sViewsWithIds.put(R.id.btn_second_currency, 3);
        sViewsWithIds.put(R.id.tv_subtitle, 4);
        sViewsWithIds.put(R.id.tv_chapter_title, 5);
        sViewsWithIds.put(R.id.ll_price, 6);
        sViewsWithIds.put(R.id.iv_price_key, 7);
        sViewsWithIds.put(R.id.tv_price_caption, 8);
        sViewsWithIds.put(R.id.tv_price_origin, 9);
        sViewsWithIds.put(R.id.tv_discount, 10);
        sViewsWithIds.put(R.id.tv_purchase_title, 11);
    }

    public CurrencyButtonsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the slot array in a single pass over the view tree. No included layouts are
        // passed.
        this(bindingComponent, root, CurrencyButtonsBinding.mapBindings(bindingComponent, root, 12,
                null, sViewsWithIds));
    }

    private CurrencyButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root FrameLayout, becomes frame and slot 1 (rl_content) becomes relative.
        // Slot 11 (tv_purchase_title) becomes title, slot 5 becomes subtitle, slot 8 becomes
        // caption and slot 9 becomes centerLineText. A view of the wrong class throws
        // ClassCastException here.
        super(bindingComponent, root, (CommonCurrencyBtn) bindings[2], (CommonCurrencyBtn) bindings[3],
                (FrameLayout) bindings[0], (LinearLayout) bindings[6], (RelativeLayout) bindings[1],
                (VTextView) bindings[11], (VTextView) bindings[5], (VTextView) bindings[8],
                (VCenterLineTextView2) bindings[9]);

        ((FrameLayout) this.frame).setTag(null);
        // Stores this binding on the root so the view can be mapped back to it. This happens after
        // the root's plain tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this){
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this){
            // True from construction until the first executeBindings runs.
            if(mDirtyFlags!=0){
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this){
            // Raised under the lock before the rebind is requested, so a check made in between
            // still sees the pending state.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
