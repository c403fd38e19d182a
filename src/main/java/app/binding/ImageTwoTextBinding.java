/*
 * Holds one image and two text views as final fields, filled by the constructor for subclasses
 * that locate those views in a layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class ImageTwoTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final VTextView firstText;

  @NonNull
  public final VTextView secondText;

  public ImageTwoTextBinding(Object _bindingComponent, View _root,
      ImageView image, VTextView firstText, VTextView secondText) {
    // No observable local fields are declared, hence the 0.
    super(_bindingComponent, _root, 0);
    this.image = image;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
