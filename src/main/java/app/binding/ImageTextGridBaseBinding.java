/*
 * Holds final references to ten views of an image-and-text card for subclasses that locate them:
 * four images, four text views and two constraint layouts. The constructor stores its arguments by
 * position, so several parameter names differ from their field names. imageOne goes to ivCardIcon,
 * imageTwo to ivClose, imageThree to ivCoverFrame, textTwo to tvDiscount, textThree to tvPlay and
 * containerOne to vContent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ImageTextGridBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivCardIcon;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView avatarImage;
    @NonNull
    public final android.widget.ImageView ivCoverFrame;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textOne;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView tvDiscount;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView tvPlay;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textFour;
    /**
     * Filled from the containerOne parameter, not from a parameter named vContent.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vContent;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerTwo;
    public ImageTextGridBaseBinding(Object _bindingComponent, View _root
        , android.widget.ImageView imageOne
        , android.widget.ImageView imageTwo
        , com.google.android.material.imageview.ShapeableImageView avatarImage
        , android.widget.ImageView imageThree
        , com.ellevan.baselibrary.widget.VTextView textOne
        , com.ellevan.baselibrary.widget.VTextView textTwo
        , com.ellevan.baselibrary.widget.VTextView textThree
        , com.ellevan.baselibrary.widget.VTextView textFour
        , androidx.constraintlayout.widget.ConstraintLayout containerOne
        , androidx.constraintlayout.widget.ConstraintLayout containerTwo
    ) {
        // Passing 0 observed fields means the binding never registers listeners on data objects.
        super(_bindingComponent, _root, 0);
        this.ivCardIcon = imageOne;
        this.ivClose = imageTwo;
        this.avatarImage = avatarImage;
        this.ivCoverFrame = imageThree;
        this.textOne = textOne;
        this.tvDiscount = textTwo;
        this.tvPlay = textThree;
        this.textFour = textFour;
        this.vContent = containerOne;
        this.containerTwo = containerTwo;
    }
}
