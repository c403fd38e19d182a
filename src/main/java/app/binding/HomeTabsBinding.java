package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.VTabLayout;

/**
 * Bindings for a tabbed home screen: tabs, pager, avatar, three images, four texts and three
 * frames.
 */
public abstract class HomeTabsBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final VTabLayout tabs;

  @NonNull
  public final VTextView text1;

  @NonNull
  public final VTextView text2;

  @NonNull
  public final VTextView text3;

  @NonNull
  public final VTextView text4;

  public HomeTabsBinding(Object _bindingComponent, View _root,
      FrameLayout frame, RoundedImageView avatar, ImageView image1, ImageView image2,
      ImageView image3, VTabLayout tabs, VTextView text1, VTextView text2, VTextView text3,
      VTextView text4, FrameLayout frame1, FrameLayout frame2, ViewPager2 pager) {
    // Zero observed fields; the constructor order differs from field order, so match by name.
    super(_bindingComponent, _root, 0);
    this.frame = frame;
    this.avatar = avatar;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.tabs = tabs;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.pager = pager;
  }
}
