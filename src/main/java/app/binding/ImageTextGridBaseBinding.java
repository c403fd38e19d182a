package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Parent with ten view fields. Three of them are ImageViews and four are VTextViews, so argument
 * order cannot be checked by type.
 */
public abstract class ImageTextGridBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageOne;
    @NonNull
    public final android.widget.ImageView imageTwo;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView avatarImage;
    @NonNull
    public final android.widget.ImageView imageThree;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textOne;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textTwo;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textThree;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textFour;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerOne;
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
        // Zero observed fields, so the subclasses never get field-change callbacks.
        super(_bindingComponent, _root, 0);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.avatarImage = avatarImage;
        this.imageThree = imageThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
    }
}
