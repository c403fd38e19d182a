/*
 * Connects a nine-slot layout, holding a Cocos2dxGameView and its loading views, to
 * GameViewBinding. The id table assigns slots, mapBindings fills them, and the private constructor
 * casts them into the superclass in a fixed order. A lock-guarded dirty flag follows the same
 * set-and-clear cycle as the other bindings, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.R;
import com.ellevan.romance.cocos.Cocos2dxGameView;

public final class GameViewBinding2 extends GameViewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Eight ids take slots 1 to 8. The root takes slot 0, which makes the 9 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.game_view, 1);
        sViewsWithIds.put(R.id.cl_loading_holder, 2);
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.tv_chapter_title, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.tv_load_progress, 7);
        sViewsWithIds.put(R.id.tv_time, 8);
    }

    public GameViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the root and the eight identified views in a single traversal.
        this(bindingComponent, root, GameViewBinding.mapBindings(bindingComponent, root, 9,
                null, sViewsWithIds));
    }

    private GameViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the slot order. Slot 2 (cl_loading_holder) is passed
        // first, then slot 0 (the root FrameLayout), then slot 1 (game_view). After these come
        // slot 3, slot 6 (progress_bar), and slots 5, 7, 4 and 8 as the text views.
        super(bindingComponent, root, (ConstraintLayout) bindings[2], (FrameLayout) bindings[0],
                (Cocos2dxGameView) bindings[1], (ImageView) bindings[3], (ProgressBar) bindings[6],
                (VTextView) bindings[5], (VTextView) bindings[7], (VTextView) bindings[4],
                (VTextView) bindings[8]);

        // The root is reached through the inherited container field, which receives
        // bindings[0].
        this.container.setTag(null);
        // Attaches this binding to the root. invalidateAll follows, so the first rebind is queued
        // only once every field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this){
            // Clears the pending state. No view values are computed.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this){
            // Stays true until the scheduled pass has run executeBindings.
            if(mDirtyFlags!=0){
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this){
            // Set before requestRebind, so a pass already scheduled still finds work pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
