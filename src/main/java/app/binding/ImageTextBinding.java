/*
 * Abstract binding holding one ImageView and one TextView, both assigned once in the constructor,
 * with zero observable fields registered with the base class.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  public ImageTextBinding(Object _bindingComponent, View _root, ImageView iconImage,
      TextView labelText) {
    super(_bindingComponent, _root,
        0);
    this.iconImage = iconImage;
    this.labelText = labelText;
  }
}
