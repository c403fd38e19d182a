package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellevan.baselibrary.widget.VTextView;

/**
 * Base holder for the book card views. Subclasses must pass the twelve views in exactly this
 * parameter order, because the casts are positional.
 */
public abstract class BookCardBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final VTextView tvTitle;

  @NonNull
  public final VTextView tvAuthor;

  @NonNull
  public final VTextView tvDesc;

  @NonNull
  public final VTextView tvTime;

  @NonNull
  public final VTextView tvCount;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final FrameLayout container;

  public BookCardBinding2(Object _bindingComponent, View _root,
      ImageView ivBack, ImageView ivShare, ShapeableImageView ivAvatar, ImageView ivBadge,
      VTextView tvTitle, VTextView tvAuthor, VTextView tvDesc, VTextView tvTime, VTextView tvCount,
      ConstraintLayout layoutTop, ConstraintLayout layoutBottom, FrameLayout container) {
    // The 0 means no observable fields are tracked, so onFieldChange never receives an id.
    super(_bindingComponent, _root, 0);
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.tvTitle = tvTitle;
    this.tvAuthor = tvAuthor;
    this.tvDesc = tvDesc;
    this.tvTime = tvTime;
    this.tvCount = tvCount;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.container = container;
  }
}
