/*
 * Abstract binding that stores eight view references handed in by a subclass: a ConstraintLayout,
 * three images, a VDrawableTextView, two VTextViews and a VCenterLineTextView2. It holds no
 * binding logic of its own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VCenterLineTextView2;
import com.ellevan.baselibrary.widget.VDrawableTextView;
import com.ellevan.baselibrary.widget.VTextView;

public abstract class ConstraintTitleBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final VDrawableTextView drawableText;

  @NonNull
  public final VTextView firstText;

  @NonNull
  public final VTextView secondText;

  @NonNull
  public final VCenterLineTextView2 tvNumOrigin;

  /**
   * Parameters are stored by position, and the last one, centerLineText, ends up in tvNumOrigin,
   * so callers must match that order.
   */
  public ConstraintTitleBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage,
      VDrawableTextView drawableText, VTextView firstText, VTextView secondText,
      VCenterLineTextView2 centerLineText) {
    // A local field count of 0 means the binding watches no observable fields.
    super(_bindingComponent, _root,
        0);
    this.rootLayout = rootLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.drawableText = drawableText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.tvNumOrigin = centerLineText;
  }
}
