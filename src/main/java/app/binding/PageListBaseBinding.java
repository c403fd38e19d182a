/*
 * Holds final references to a RecyclerView and a PageStateLayout for subclasses that locate them,
 * storing each argument in its same-named field. It reports zero observed fields to the base
 * binding, so no data changes are watched.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class PageListBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout pageStateLayout;
    public PageListBaseBinding(Object _bindingComponent, View _root
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout pageStateLayout
    ) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.pageStateLayout = pageStateLayout;
    }
}
