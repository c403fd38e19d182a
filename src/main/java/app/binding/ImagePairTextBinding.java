/*
 * Abstract binding storing two images and two text views given by a subclass constructor, with no
 * observable fields tracked.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class ImagePairTextBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView ivChapterReset;

  @NonNull
  public final ImageView ivChapterLock;

  @NonNull
  public final VTextView titleText;

  @NonNull
  public final VTextView subtitleText;

  /**
   * leftImage is stored as ivChapterReset and rightImage as ivChapterLock, so a subclass must pass
   * them in that order.
   */
  public ImagePairTextBinding(Object _bindingComponent, View _root, ImageView leftImage,
      ImageView rightImage, VTextView titleText, VTextView subtitleText) {
    super(_bindingComponent, _root,
        0);
    this.ivChapterReset = leftImage;
    this.ivChapterLock = rightImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
