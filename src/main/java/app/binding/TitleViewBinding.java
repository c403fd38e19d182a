/*
 * Keeps a title text view and a plain View used as a divider in final fields set by the
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class TitleViewBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final VTextView text;

  public TitleViewBinding(Object _bindingComponent, View _root,
      VTextView text, View divider) {
    super(_bindingComponent, _root, 0);
    // The parameter order is text then divider, the reverse of the order in which the fields are
    // declared.
    this.text = text;
    this.divider = divider;
  }
}
