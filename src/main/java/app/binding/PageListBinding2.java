/*
 * Base binding holding a PageStateLayout and a RecyclerView for a paged list, with no observable
 * fields (the 0). The pageStateLayout argument is stored as pslState and recyclerView as
 * recyclerView.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;

public abstract class PageListBinding2 extends ViewDataBinding {
    @NonNull
    public final PageStateLayout pslState;
    @NonNull
    public final RecyclerView recyclerView;

    public PageListBinding2(Object bindingComponent, View root, PageStateLayout pageStateLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.pslState = pageStateLayout;
        this.recyclerView = recyclerView;
    }
}
