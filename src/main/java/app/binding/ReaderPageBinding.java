/*
 * Concrete binding for a book-detail layout whose outermost view is a DrawerLayout. It resolves 18
 * views into an array, either by binding tag or by the id map, and passes 15 of them to
 * ActivityTxtBookDetailBinding. The three tagged container views then have their tags cleared and
 * the root is linked to this binding. No variables are bound, so a single dirty flag drives the
 * rebind cycle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ellevan.romance.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VDrawableTextView;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.ui.reading.text.TxtBookChapterView;
import com.ellevan.romance.ui.widget.NovelDescriptionView;

// 书籍详情页数据绑定
public final class ReaderPageBinding extends ActivityTxtBookDetailBinding {

    /**
     * Ids are mapped to slots 3 to 17; slots 0 to 2 are not listed and come from binding tags on
     * the layout's container views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.status_bar_view, 3);
        sViewsWithIds.put(R.id.iv_small_cover, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.iv_notice, 7);
        sViewsWithIds.put(R.id.view_description, 8);
        sViewsWithIds.put(R.id.tv_like_num, 9);
        sViewsWithIds.put(R.id.tv_comment_num, 10);
        sViewsWithIds.put(R.id.iv_catalogue, 11);
        sViewsWithIds.put(R.id.rl_read, 12);
        sViewsWithIds.put(R.id.tv_read, 13);
        sViewsWithIds.put(R.id.iv_key, 14);
        sViewsWithIds.put(R.id.tv_discount, 15);
        sViewsWithIds.put(R.id.bottom_bar, 16);
        sViewsWithIds.put(R.id.chapter_view, 17);
    }

    /**
     * Starts at -1 and becomes 1 once the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;

    public ReaderPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, matching the highest mapped slot, 17, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private ReaderPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to DrawerLayout and slot 1 to ConstraintLayout; slots 3 (status_bar_view)
        // and 16 (bottom_bar) are resolved but not passed on.
        super(bindingComponent, root, (ConstraintLayout) bindings[1], (ImageView) bindings[5], (ImageView) bindings[11], (ImageView) bindings[14], (ImageView) bindings[7], (RoundedImageView) bindings[4], (DrawerLayout) bindings[0], (RelativeLayout) bindings[12], (VDrawableTextView) bindings[10], (VDrawableTextView) bindings[9], (VTextView) bindings[15], (VTextView) bindings[13], (VTextView) bindings[6], (TxtBookChapterView) bindings[17], (NovelDescriptionView) bindings[8]);
        // Each tagged view has its layout tag cleared once it has been resolved; the LinearLayout
        // in slot 2 is cleared through the array because no field holds it.
        this.container.setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        this.drawerLayout.setTag(null);
        // Links the root view to this binding, which must happen after the super call has
        // populated the fields.
        setRootTag(root);
        // Marks the binding dirty so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object field, int index) {
        return false;
    }

    @Override
    public final boolean setVariable(int var, @Nullable Object value) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit is enough here: with no variables, the state is either "needs a pass" or
                // "clean".
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view writes happen here; clearing the flag is the pass's only effect.
            this.dirtyFlags = 0;
        }
    }

}
