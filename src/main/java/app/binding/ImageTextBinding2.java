/*
 * Base binding for an item with three images and two text views, kept as final public fields set
 * once by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class ImageTextBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView ivHasSignIn;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final VTextView titleText;
    @NonNull
    public final VTextView tvNum;
    public ImageTextBinding2(Object _bindingComponent, View _root
        , ImageView firstImage, ImageView secondImage, ImageView thirdImage, VTextView titleText, VTextView subtitleText) {
        super(_bindingComponent, _root, 0);
        // Arguments are stored in order under different names: firstImage becomes ivHasSignIn,
        // secondImage becomes ivIcon and subtitleText becomes tvNum.
        this.ivHasSignIn = firstImage;
        this.ivIcon = secondImage;
        this.thirdImage = thirdImage;
        this.titleText = titleText;
        this.tvNum = subtitleText;
    }
}
