/*
 * Abstract binding that keeps a rounded cover image, two icons and five text views, each assigned
 * once in the constructor. ConstraintItemBinding supplies them by position from its id map.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VTextView;

public abstract class RoundedListItemBinding extends ViewDataBinding {
  // views
  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final VTextView firstText;

  @NonNull
  public final VTextView secondText;

  @NonNull
  public final VTextView thirdText;

  @NonNull
  public final VTextView fourthText;

  @NonNull
  public final VTextView fifthText;

  /**
   * Field order equals parameter order, so the sixth view passed ends up in thirdText. Passing
   * views out of order compiles but wires the wrong ones.
   */
  public RoundedListItemBinding(Object _bindingComponent, View _root,
      RoundedImageView coverImage, ImageView firstIcon, ImageView secondIcon, VTextView firstText,
      VTextView secondText, VTextView thirdText, VTextView fourthText, VTextView fifthText) {
    super(_bindingComponent, _root,
        0);
    this.coverImage = coverImage;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }
}
