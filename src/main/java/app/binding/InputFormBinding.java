/*
 * Base binding for an input form, holding an edit field, the RelativeLayout around it, a hint text
 * and an action text. No observable fields are registered with ViewDataBinding (the 0), and the
 * constructor stores each argument in its final field.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.VEditText;

public abstract class InputFormBinding extends ViewDataBinding {
    @NonNull
    public final VTextView actionText;
    @NonNull
    public final VTextView hintText;
    @NonNull
    public final VEditText inputEdit;
    @NonNull
    public final RelativeLayout inputLayout;

    /**
     * Subclasses must pass views in this order: edit field, layout, hint, action.
     */
    public InputFormBinding(Object bindingComponent, View root, VEditText inputEdit, RelativeLayout inputLayout, VTextView hintText, VTextView actionText) {
        super(bindingComponent, root, 0);
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.hintText = hintText;
        this.actionText = actionText;
    }
}
