/*
 * Abstract binding holding five views of a search layout, each set once in the constructor: a root
 * ConstraintLayout, an EditText, a FrameLayout, an image and a text view.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class EditSearchBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView ivDeleteInput;

  @NonNull
  public final VTextView tvConfirm;

  /**
   * Parameter names differ from the fields: rootLayout goes to clContent, clearImage to
   * ivDeleteInput and cancelText to tvConfirm. Zero observable fields are registered.
   */
  public EditSearchBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout,
      EditText searchEdit, FrameLayout contentFrame, ImageView clearImage, VTextView cancelText) {
    super(_bindingComponent, _root,
        0);
    this.clContent = rootLayout;
    this.searchEdit = searchEdit;
    this.contentFrame = contentFrame;
    this.ivDeleteInput = clearImage;
    this.tvConfirm = cancelText;
  }
}
