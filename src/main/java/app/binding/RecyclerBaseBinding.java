/*
 * Holds final references to an image, a RecyclerView and two text views for subclasses that locate
 * them, storing each argument in its same-named field. The constructor reports zero observable
 * fields to the base binding, so no data changes are watched.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RecyclerBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView avatarImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textOne;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textTwo;
    public RecyclerBaseBinding(Object _bindingComponent, View _root
        , com.makeramen.roundedimageview.RoundedImageView avatarImage
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ellevan.baselibrary.widget.VTextView textOne
        , com.ellevan.baselibrary.widget.VTextView textTwo
    ) {
        super(_bindingComponent, _root, 0);
        this.avatarImage = avatarImage;
        this.recyclerView = recyclerView;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }
}
