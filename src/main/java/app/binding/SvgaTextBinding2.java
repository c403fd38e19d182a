/*
 * Holds final references to an SvgaShowView and a VTextView title, set once by a concrete subclass
 * constructor. It declares zero observed fields and binds no data itself.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.SvgaShowView;

public abstract class SvgaTextBinding2 extends ViewDataBinding {
  @NonNull
  public final SvgaShowView svgaView;

  @NonNull
  public final VTextView title;

  public SvgaTextBinding2(Object _bindingComponent, View _root,
      SvgaShowView svgaView, VTextView title) {
    super(_bindingComponent, _root, 0);
    this.svgaView = svgaView;
    this.title = title;
  }
}
