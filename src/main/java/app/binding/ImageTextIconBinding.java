/*
 * Holds final icon and VTextView title references passed in by a concrete subclass. It declares
 * zero observed local fields and binds no data itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class ImageTextIconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final VTextView title;

  public ImageTextIconBinding(Object _bindingComponent, View _root,
      ImageView icon, VTextView title) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.title = title;
  }
}
