/*
 * Keeps the text reader layout's views as final fields, so the reading screen can drive the page
 * view, the top app bar, the bottom menu and the drawer directly. A concrete binding subclass
 * finds each view and passes it in, in the constructor's parameter order. The fields are assigned
 * once and not changed later. No observable data is bound, so all updates happen through these
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ellevan.romance.ui.reading.text.TxtBookChapterView;
import com.ellevan.romance.widget.page.PageView;

/**
 * Base of the text reader's binding: the page view, the menu bars and the catalogue drawer.
 */
public abstract class ReaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView middleIcon;

  @NonNull
  public final ImageView ivSettingIcon;

  @NonNull
  public final PageView pageView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * drawerLayout is a DrawerLayout, so the drawer is opened and closed through that class's own
   * calls.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout readTvCategory;

  @NonNull
  public final RelativeLayout readTvNightMode;

  @NonNull
  public final RelativeLayout readTvSetting;

  @NonNull
  public final TextView tvTitle;

  /**
   * chapterView is the app's TxtBookChapterView, held beside the page view rather than inside it.
   */
  @NonNull
  public final TxtBookChapterView chapterView;

  public ReaderBinding(Object _bindingComponent, View _root, ImageView ivBack, ImageView topIcon,
      ImageView ivMask, ImageView middleIcon, ImageView ivSettingIcon, PageView pageView,
      AppBarLayout appBar, DrawerLayout drawerLayout, LinearLayout bottomLayout,
      RelativeLayout readTvCategory, RelativeLayout readTvNightMode, RelativeLayout readTvSetting,
      TextView tvTitle, TxtBookChapterView chapterView) {
    // Passing 0 observable fields means nothing in the binding triggers a rebind; the reader
    // updates these views itself.
    super(_bindingComponent, _root, 0);
    this.ivBack = ivBack;
    this.topIcon = topIcon;
    this.ivMask = ivMask;
    this.middleIcon = middleIcon;
    this.ivSettingIcon = ivSettingIcon;
    this.pageView = pageView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.bottomLayout = bottomLayout;
    this.readTvCategory = readTvCategory;
    this.readTvNightMode = readTvNightMode;
    this.readTvSetting = readTvSetting;
    this.tvTitle = tvTitle;
    this.chapterView = chapterView;
  }
}
