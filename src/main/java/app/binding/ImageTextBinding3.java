/*
 * Holds final references to an icon ImageView and a VTextView title, set once by a subclass
 * constructor. It declares zero observed fields and binds nothing itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class ImageTextBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final VTextView title;

  public ImageTextBinding3(Object _bindingComponent, View _root,
      ImageView icon, VTextView title) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.title = title;
  }
}
