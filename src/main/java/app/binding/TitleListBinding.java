/*
 * Stores a RecyclerView and a text view for a titled list, set once by the constructor in that
 * order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class TitleListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final VTextView text;

  public TitleListBinding(Object _bindingComponent, View _root,
      RecyclerView recycler, VTextView text) {
    super(_bindingComponent, _root, 0);
    this.recycler = recycler;
    this.text = text;
  }
}
