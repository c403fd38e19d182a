/*
 * Abstract binding storing two ShapeableImageViews, an ImageView and a VTextView given to its
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ellevan.baselibrary.widget.VTextView;

public abstract class ShapeImageBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ShapeableImageView firstShapeImage;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final VTextView tvTitle;

  /**
   * secondShapeImage is stored as ivCover, plainImage as ivFrame and captionText as tvTitle. Only
   * firstShapeImage keeps its name.
   */
  public ShapeImageBinding(Object _bindingComponent, View _root,
      ShapeableImageView firstShapeImage, ShapeableImageView secondShapeImage, ImageView plainImage,
      VTextView captionText) {
    super(_bindingComponent, _root,
        0);
    this.firstShapeImage = firstShapeImage;
    this.ivCover = secondShapeImage;
    this.ivFrame = plainImage;
    this.tvTitle = captionText;
  }
}
