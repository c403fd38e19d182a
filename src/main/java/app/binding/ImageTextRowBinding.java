/*
 * Stores an image, a text view and a LinearLayout row as final fields, each set once by the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class ImageTextRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHasSignIn;

  @NonNull
  public final VTextView text;

  @NonNull
  public final LinearLayout row;

  public ImageTextRowBinding(Object _bindingComponent, View _root,
      ImageView icon, VTextView text, LinearLayout row) {
    super(_bindingComponent, _root, 0);
    // The icon parameter is stored as ivHasSignIn. Subclasses must pass the views in icon, text,
    // row order.
    this.ivHasSignIn = icon;
    this.text = text;
    this.row = row;
  }
}
