/*
 * Holds final references to the twelve views of a card layout so callers can reach them directly.
 * The class is abstract: a concrete subclass finds the views and passes them to the constructor,
 * which stores each one once. Nothing is bound to data here, so the class only carries view
 * handles.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellevan.baselibrary.widget.VTextView;

public abstract class BookCardBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView ivCardIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivCoverFrame;

  @NonNull
  public final VTextView tvDiscount;

  @NonNull
  public final VTextView tvPlay;

  @NonNull
  public final VTextView tvDesc;

  @NonNull
  public final VTextView tvTime;

  @NonNull
  public final VTextView tvCount;

  @NonNull
  public final ConstraintLayout vContent;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final FrameLayout vStoryCard;

  /**
   * Arguments are stored by position, not by parameter name. The first ImageView becomes
   * ivCardIcon, the second ivClose and the fourth ivCoverFrame. The first two VTextViews become
   * tvDiscount and tvPlay, and the first ConstraintLayout becomes vContent, so callers must pass
   * views in this order.
   */
  public BookCardBinding2(Object _bindingComponent, View _root,
      ImageView ivBack, ImageView ivShare, ShapeableImageView ivAvatar, ImageView ivBadge,
      VTextView tvTitle, VTextView tvAuthor, VTextView tvDesc, VTextView tvTime, VTextView tvCount,
      ConstraintLayout layoutTop, ConstraintLayout layoutBottom, FrameLayout container) {
    // Zero is the count of observed local fields, so the base class tracks no observable objects
    // for this binding.
    super(_bindingComponent, _root, 0);
    this.ivCardIcon = ivBack;
    this.ivClose = ivShare;
    this.ivAvatar = ivAvatar;
    this.ivCoverFrame = ivBadge;
    this.tvDiscount = tvTitle;
    this.tvPlay = tvAuthor;
    this.tvDesc = tvDesc;
    this.tvTime = tvTime;
    this.tvCount = tvCount;
    this.vContent = layoutTop;
    this.layoutBottom = layoutBottom;
    this.vStoryCard = container;
  }
}
