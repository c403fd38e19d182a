/*
 * Holds two images, a RelativeLayout and three text views in final fields, each assigned once from
 * the constructor parameter of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class ThreeTextImagesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final VTextView text1;

  @NonNull
  public final VTextView text2;

  @NonNull
  public final VTextView text3;

  public ThreeTextImagesBinding(Object _bindingComponent, View _root,
      ImageView icon1, ImageView icon2, RelativeLayout layout, VTextView text1, VTextView text2,
      VTextView text3) {
    // No observable fields are registered with ViewDataBinding, so no field change can trigger a
    // rebind.
    super(_bindingComponent, _root, 0);
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.layout = layout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }
}
