/*
 * Base binding that holds a linear layout, a constraint layout and a text view, each set once by
 * the constructor for a concrete subclass to supply.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class ConstraintTextBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final VTextView textView;
    public ConstraintTextBinding(Object _bindingComponent, View _root
        , LinearLayout linearLayout, ConstraintLayout constraintLayout, VTextView textView) {
        // The third argument, 0, asks ViewDataBinding to reserve no listener slots for observable
        // fields.
        super(_bindingComponent, _root, 0);
        this.linearLayout = linearLayout;
        this.constraintLayout = constraintLayout;
        this.textView = textView;
    }
}
