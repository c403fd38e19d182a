/*
 * Holds eight views of a card as final fields: an icon, a shapeable avatar, two further images, a
 * stroked title and three text views. Each is stored once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellevan.baselibrary.widget.VStrokeTextView;
import com.ellevan.baselibrary.widget.VTextView;

public abstract class ProfileCardBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView ivCoverFrame;

  @NonNull
  public final ImageView ivStoryCard;

  @NonNull
  public final ImageView ivCardIcon;

  @NonNull
  public final VTextView tvDiscount;

  @NonNull
  public final VTextView line2;

  @NonNull
  public final VTextView tvTimer;

  @NonNull
  public final VStrokeTextView strokeTitle;

  public ProfileCardBinding(Object _bindingComponent, View _root,
      ImageView icon, ShapeableImageView avatar, ImageView badge, ImageView flag,
      VStrokeTextView strokeTitle, VTextView line1, VTextView line2, VTextView line3) {
    super(_bindingComponent, _root, 0);
    // Several parameter names differ from the fields they fill: icon is ivCardIcon, badge is
    // ivCoverFrame, flag is ivStoryCard, line1 is tvDiscount and line3 is tvTimer. Only avatar,
    // strokeTitle and line2 keep their names.
    this.ivCardIcon = icon;
    this.avatar = avatar;
    this.ivCoverFrame = badge;
    this.ivStoryCard = flag;
    this.strokeTitle = strokeTitle;
    this.tvDiscount = line1;
    this.line2 = line2;
    this.tvTimer = line3;
  }
}
