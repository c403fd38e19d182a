/*
 * Gives typed access to thirteen views of a home screen: an avatar and its frame, three images, a
 * tab layout, four text views, two more frames and a ViewPager2. Each is received once in the
 * constructor and stored in a final field.
 */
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

public abstract class HomeTabsBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final FrameLayout vMessage;

  @NonNull
  public final FrameLayout vPackage;

  @NonNull
  public final ImageView ivLoginType;

  @NonNull
  public final ImageView ivMessageArrow;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ViewPager2 vpNovel;

  @NonNull
  public final VTabLayout tabs;

  @NonNull
  public final VTextView tvTouristTip;

  @NonNull
  public final VTextView tvMessageNum;

  @NonNull
  public final VTextView tvUserId;

  @NonNull
  public final VTextView tvUserName;

  public HomeTabsBinding(Object _bindingComponent, View _root,
      FrameLayout frame, RoundedImageView avatar, ImageView image1, ImageView image2,
      ImageView image3, VTabLayout tabs, VTextView text1, VTextView text2, VTextView text3,
      VTextView text4, FrameLayout frame1, FrameLayout frame2, ViewPager2 pager) {
    super(_bindingComponent, _root, 0);
    // The parameters are positional. frame becomes flAvatar, image1 to image3 become ivLoginType,
    // ivMessageArrow and ivSetting, and text1 to text4 fill the four text fields in declared
    // order.
    this.flAvatar = frame;
    this.avatar = avatar;
    this.ivLoginType = image1;
    this.ivMessageArrow = image2;
    this.ivSetting = image3;
    this.tabs = tabs;
    this.tvTouristTip = text1;
    this.tvMessageNum = text2;
    this.tvUserId = text3;
    this.tvUserName = text4;
    // frame1 becomes vMessage and frame2 becomes vPackage, so a caller that swaps the two
    // arguments swaps these fields.
    this.vMessage = frame1;
    this.vPackage = frame2;
    this.vpNovel = pager;
  }
}
