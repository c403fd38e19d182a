/*
 * Holds final references to nine views of a comment screen layout for subclasses that locate them:
 * an input view, an image, two linear containers, a refresh layout, a list, two text views and a
 * divider. The constructor stores each argument in the field of the same name. It reports zero
 * observed fields to the base binding, so nothing here reacts to data changes.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class CommentInputBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.ellevan.romance.widget.NovelCommentInputView commentInput;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView avatarImage;
    @NonNull
    public final android.widget.LinearLayout containerOne;
    @NonNull
    public final android.widget.LinearLayout containerTwo;
    @NonNull
    public final com.ellevan.romance.utils.loadmore.LoadMoreRefreshLayout refreshLayout;
    @NonNull
    public final com.ellevan.romance.utils.loadmore.LoadMoreRecyclerView recyclerView;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textOne;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textTwo;
    @NonNull
    public final android.view.View dividerView;
    public CommentInputBaseBinding(Object _bindingComponent, View _root
        , com.ellevan.romance.widget.NovelCommentInputView commentInput
        , com.makeramen.roundedimageview.RoundedImageView avatarImage
        , android.widget.LinearLayout containerOne
        , android.widget.LinearLayout containerTwo
        , com.ellevan.romance.utils.loadmore.LoadMoreRefreshLayout refreshLayout
        , com.ellevan.romance.utils.loadmore.LoadMoreRecyclerView recyclerView
        , com.ellevan.baselibrary.widget.VTextView textOne
        , com.ellevan.baselibrary.widget.VTextView textTwo
        , android.view.View dividerView
    ) {
        // Zero local fields means no observable objects are tracked, which matches the subclass
        // returning false from onFieldChange.
        super(_bindingComponent, _root, 0);
        this.commentInput = commentInput;
        this.avatarImage = avatarImage;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.dividerView = dividerView;
    }
}
