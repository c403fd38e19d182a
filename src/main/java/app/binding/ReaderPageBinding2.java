/*
 * Concrete binding for a layout whose slot 0 is a DrawerLayout. mapBindings collects fourteen
 * slots, thirteen by the ids in sViewsWithIds and slot 0 by tag. The private constructor casts
 * them into ReaderBinding's fields in that constructor's parameter order. Nothing is bound; the
 * dirty-flag word only records whether invalidateAll has run since the last executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ellevan.romance.R;
import com.google.android.material.appbar.AppBarLayout;
import com.ellevan.romance.ui.reading.text.TxtBookChapterView;
import com.ellevan.romance.widget.page.PageView;

public final class ReaderPageBinding2 extends ReaderBinding {
  /**
   * The slot numbers decide where each view lands. For example, page_view goes to slot 1 and is
   * passed sixth as the PageView, and chapter_view goes to slot 13 and is passed last as the
   * TxtBookChapterView.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.page_view, 1);
    sViewsWithIds.put(R.id.iv_mask, 2);
    sViewsWithIds.put(R.id.app_bar, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.bottom_layout, 6);
    sViewsWithIds.put(R.id.read_tv_category, 7);
    sViewsWithIds.put(R.id.top_icon, 8);
    sViewsWithIds.put(R.id.read_tv_night_mode, 9);
    sViewsWithIds.put(R.id.middle_icon, 10);
    sViewsWithIds.put(R.id.read_tv_setting, 11);
    sViewsWithIds.put(R.id.iv_setting_icon, 12);
    sViewsWithIds.put(R.id.chapter_view, 13);
  }

  /**
   * Starts with all bits set, so a pass is pending even before invalidateAll sets the word to 1.
   */
  public long mDirtyFlags = -1L;

  public ReaderPageBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots: slot 0 plus the thirteen mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private ReaderPageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match ReaderBinding's constructor, not slot order. The first three
    // ImageViews come from slots 4, 8 and 2, and a wrong type at any slot throws
    // ClassCastException.
    super(bindingComponent, root
        , (ImageView) bindings[4]
        , (ImageView) bindings[8]
        , (ImageView) bindings[2]
        , (ImageView) bindings[10]
        , (ImageView) bindings[12]
        , (PageView) bindings[1]
        , (AppBarLayout) bindings[3]
        , (DrawerLayout) bindings[0]
        , (LinearLayout) bindings[6]
        , (RelativeLayout) bindings[7]
        , (RelativeLayout) bindings[9]
        , (RelativeLayout) bindings[11]
        , (TextView) bindings[5]
        , (TxtBookChapterView) bindings[13]
        );
    // drawerLayout was placed in slot 0 by its tag, so that tag is cleared.
    this.drawerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // Accepts any id and value without storing either; no bound expression reads them.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // No bound expressions; only the dirty flags are cleared.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
