/*
 * Exposes seven views of a card as final fields: a container, a frame, an icon, two buttons and
 * two text views. Each is set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VDrawableTextView;
import com.ellevan.baselibrary.widget.VTextView;

public abstract class CardActionsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final VDrawableTextView primaryButton;

  @NonNull
  public final VDrawableTextView secondaryButton;

  @NonNull
  public final VTextView subtitleText;

  @NonNull
  public final VTextView titleText;

  public CardActionsBinding(Object _bindingComponent, View _root,
      ConstraintLayout container, FrameLayout frame, ImageView icon,
      VDrawableTextView primaryButton, VDrawableTextView secondaryButton,
      VTextView subtitleText, VTextView titleText) {
    // The 0 tells ViewDataBinding there are no observable local fields, so no field listeners are
    // allocated.
    super(_bindingComponent, _root, 0);
    // Each parameter goes to the field of its position in the list, so a caller must pass the
    // views in exactly this order.
    this.container = container;
    this.frame = frame;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
