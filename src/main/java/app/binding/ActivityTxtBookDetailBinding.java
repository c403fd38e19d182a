/*
 * Abstract binding that keeps one final reference per view of the text novel detail layout; a
 * concrete subclass finds the views in the inflated root and passes them in. The constructor hands
 * the component and root to ViewDataBinding, then stores each view unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VDrawableTextView;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.ui.reading.text.TxtBookChapterView;
import com.ellevan.romance.ui.widget.NovelDescriptionView;

/**
 * Base of the text novel detail binding: the page content, the read bar and the catalogue drawer.
 */
public abstract class ActivityTxtBookDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCatalogue;

  @NonNull
  public final ImageView ivKey;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final RoundedImageView ivSmallCover;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout rlRead;

  @NonNull
  public final VDrawableTextView tvCommentNum;

  @NonNull
  public final VDrawableTextView tvLikeNum;

  @NonNull
  public final VTextView tvDiscount;

  @NonNull
  public final VTextView tvReadState;

  @NonNull
  public final VTextView tvTitle;

  @NonNull
  public final TxtBookChapterView chapterView;

  @NonNull
  public final NovelDescriptionView descriptionView;

  /**
   * Parameters follow the field order, after the binding component and the root.
   */
  public ActivityTxtBookDetailBinding(Object _bindingComponent, View _root,
      ConstraintLayout container, ImageView ivBack, ImageView ivCatalogue, ImageView ivKey,
      ImageView ivNotice, RoundedImageView ivSmallCover, DrawerLayout drawerLayout,
      RelativeLayout rlRead, VDrawableTextView tvCommentNum, VDrawableTextView tvLikeNum,
      VTextView tvDiscount, VTextView tvReadState, VTextView tvTitle,
      TxtBookChapterView chapterView, NovelDescriptionView descriptionView) {
    // A local field count of 0 means ViewDataBinding keeps no observable fields for this binding,
    // so no variable change triggers a rebind.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.ivBack = ivBack;
    this.ivCatalogue = ivCatalogue;
    this.ivKey = ivKey;
    this.ivNotice = ivNotice;
    this.ivSmallCover = ivSmallCover;
    this.drawerLayout = drawerLayout;
    this.rlRead = rlRead;
    this.tvCommentNum = tvCommentNum;
    this.tvLikeNum = tvLikeNum;
    this.tvDiscount = tvDiscount;
    this.tvReadState = tvReadState;
    this.tvTitle = tvTitle;
    this.chapterView = chapterView;
    this.descriptionView = descriptionView;
  }
}
