/*
 * Base binding holding a list view and an empty-state text, with no observable fields (the 0
 * passed to ViewDataBinding). A subclass supplies both views, passing the list before the text.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.RecyclerViewAtViewPager2;

public abstract class EmptyListBinding extends ViewDataBinding {
    @NonNull
    public final VTextView emptyText;
    @NonNull
    public final RecyclerViewAtViewPager2 listView;

    public EmptyListBinding(Object bindingComponent, View root, RecyclerViewAtViewPager2 listView, VTextView emptyText) {
        super(bindingComponent, root, 0);
        this.listView = listView;
        this.emptyText = emptyText;
    }
}
