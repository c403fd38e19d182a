/*
 * Holds typed references to the views of the visual novel detail layout, so the screen can reach
 * them without looking views up. A concrete binding subclass finds each view and passes it to the
 * constructor, which stores it in a final field. After that the references never change for the
 * binding's life. No data object is observed, so the screen sets all text, images and clicks
 * through these fields itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VDrawableTextView;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.ui.widget.NovelDescriptionView;

// 视觉小说详情页数据绑定基类
public abstract class BookDetailBaseBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCatalogue;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivNotice;

    @NonNull
    public final ConstraintLayout rlRead;

    /**
     * The comment and like counts use VDrawableTextView, while the labels that follow are plain
     * VTextView.
     */
    @NonNull
    public final VDrawableTextView tvCommentNum;

    @NonNull
    public final VDrawableTextView tvLikeNum;

    /**
     * tvDiscount, tvCountdown and tvDiscountCost are separate views, so each can be set or hidden
     * on its own.
     */
    @NonNull
    public final VTextView tvDiscount;

    @NonNull
    public final VTextView tvCountdown;

    @NonNull
    public final VTextView tvDiscountCost;

    @NonNull
    public final VTextView tvKeyCount;

    @NonNull
    public final VTextView tvRead;

    @NonNull
    public final VTextView tvTitle;

    @NonNull
    public final LinearLayout vKey;

    @NonNull
    public final LinearLayout vStoryCard;

    /**
     * The description uses the app's own NovelDescriptionView rather than a plain text view, so it
     * is filled through that view's methods.
     */
    @NonNull
    public final NovelDescriptionView viewDescription;

    public BookDetailBaseBinding(Object _bindingComponent, View _root, ConstraintLayout container, ImageView ivBack,
                                 ImageView ivCatalogue, ImageView ivCover, ImageView ivNotice, ConstraintLayout rlRead,
                                 VDrawableTextView tvCommentNum, VDrawableTextView tvLikeNum, VTextView tvDiscount,
                                 VTextView tvCountdown, VTextView tvDiscountCost, VTextView tvKeyCount, VTextView tvRead,
                                 VTextView tvTitle, LinearLayout vKey, LinearLayout vStoryCard,
                                 NovelDescriptionView viewDescription) {
        // The third argument is the count of observable local fields; 0 means the binding watches
        // no data and never rebinds by itself.
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.ivBack = ivBack;
        this.ivCatalogue = ivCatalogue;
        this.ivCover = ivCover;
        this.ivNotice = ivNotice;
        this.rlRead = rlRead;
        this.tvCommentNum = tvCommentNum;
        this.tvLikeNum = tvLikeNum;
        this.tvDiscount = tvDiscount;
        this.tvCountdown = tvCountdown;
        this.tvDiscountCost = tvDiscountCost;
        this.tvKeyCount = tvKeyCount;
        this.tvRead = tvRead;
        this.tvTitle = tvTitle;
        this.vKey = vKey;
        this.vStoryCard = vStoryCard;
        this.viewDescription = viewDescription;
    }
}
