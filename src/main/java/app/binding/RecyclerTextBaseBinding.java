/*
 * Abstract base holding a recycler view and a text view as final, non-null references assigned
 * once in the constructor. No observable fields are registered.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView textView;
    
    public RecyclerTextBaseBinding(Object _bindingComponent, View _root, androidx.recyclerview.widget.RecyclerView recyclerView
        , com.ellevan.baselibrary.widget.VTextView textView
        ) {
        // The 0 is the count of observable fields the framework must track.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

}
