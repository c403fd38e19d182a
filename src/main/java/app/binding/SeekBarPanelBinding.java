/*
 * Abstract binding holding a CustomSeekBar, three TextViews and three VTextViews, set once in the
 * constructor and filled by SeekBarDetailBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.CustomSeekBar;

public abstract class SeekBarPanelBinding extends ViewDataBinding {
  // views
  @NonNull
  public final CustomSeekBar progressSeekBar;

  @NonNull
  public final VTextView startText;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final TextView middleText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final VTextView leftActionText;

  @NonNull
  public final VTextView rightActionText;

  /**
   * The types are mixed: startText and the two action texts are VTextView, while current, middle
   * and end are TextView, so the subclass casts must match.
   */
  public SeekBarPanelBinding(Object _bindingComponent, View _root,
      CustomSeekBar progressSeekBar, VTextView startText, TextView currentText, TextView middleText,
      TextView endText, VTextView leftActionText, VTextView rightActionText) {
    // Zero local fields means nothing observable is tracked.
    super(_bindingComponent, _root,
        0);
    this.progressSeekBar = progressSeekBar;
    this.startText = startText;
    this.currentText = currentText;
    this.middleText = middleText;
    this.endText = endText;
    this.leftActionText = leftActionText;
    this.rightActionText = rightActionText;
  }
}
