/*
 * Abstract data-binding holder for a page with two image views, a RecyclerView and a
 * ConstraintLayout root; the views that subclasses resolve are stored in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// 图片与列表的数据绑定基类
public abstract class RecyclerPageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ConstraintLayout rootLayout;

    public RecyclerPageBinding(Object _bindingComponent, View _root, ImageView coverImage, ImageView avatarImage, RecyclerView itemList, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, 0);
        // The coverImage argument is stored in ivClose and avatarImage in ivCollect; callers must
        // pass them in that order.
        this.ivClose = coverImage;
        this.ivCollect = avatarImage;
        this.itemList = itemList;
        this.rootLayout = rootLayout;
    }

}
