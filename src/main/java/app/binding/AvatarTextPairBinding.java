/*
 * Abstract binding that keeps three view references, set once in the constructor, for subclasses
 * that find the views and pass them in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VTextView;

public abstract class AvatarTextPairBinding extends ViewDataBinding {
  // views
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final VTextView tvContent;

  @NonNull
  public final VTextView descText;

  /**
   * Arguments are stored by position, and nameText ends up in tvContent, so a subclass must pass
   * the view it wants there second.
   */
  public AvatarTextPairBinding(Object _bindingComponent, View _root,
      RoundedImageView avatarImage, VTextView nameText, VTextView descText) {
    // A local field count of 0 means no observable fields are tracked.
    super(_bindingComponent, _root,
        0);
    this.avatarImage = avatarImage;
    this.tvContent = nameText;
    this.descText = descText;
  }
}
