/*
 * Holds final references to an avatar image and two text views of a data-bound layout. A concrete
 * subclass resolves these views and passes them to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ellevan.baselibrary.widget.VTextView;

public abstract class AvatarBaseBinding extends ViewDataBinding {

    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final VTextView nameText;
    @NonNull
    public final VTextView descText;

    public AvatarBaseBinding(Object _bindingComponent, View _root, RoundedImageView avatar, VTextView nameText, VTextView descText) {
        // The 0 is the count of observable local fields, so the base class registers no change
        // listeners for this binding.
        super(_bindingComponent, _root, 0);
        this.avatar = avatar;
        this.nameText = nameText;
        this.descText = descText;
    }
}
