/*
 * Abstract binding holding two images, an SvgaShowView and two VTextViews, each stored from the
 * constructor argument of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.SvgaShowView;

public abstract class SvgaGiftBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final SvgaShowView svgaView;

  @NonNull
  public final VTextView firstText;

  @NonNull
  public final VTextView secondText;

  public SvgaGiftBinding(Object _bindingComponent, View _root, ImageView leftImage,
      ImageView rightImage, SvgaShowView svgaView, VTextView firstText, VTextView secondText) {
    // With zero local fields nothing is observed, so these view references are the class's only
    // state.
    super(_bindingComponent, _root,
        0);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.svgaView = svgaView;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
