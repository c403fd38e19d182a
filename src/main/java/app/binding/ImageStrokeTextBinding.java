/*
 * Holds final references to an icon ImageView and a VStrokeTextView title, set once by a subclass
 * constructor. It declares zero observed fields and binds no data itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VStrokeTextView;

public abstract class ImageStrokeTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final VStrokeTextView title;

  public ImageStrokeTextBinding(Object _bindingComponent, View _root,
      ImageView icon, VStrokeTextView title) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.title = title;
  }
}
