/*
 * Base binding for two side-by-side columns. It holds two linear layouts and two text views, all
 * final and set once by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class TwoColumnTextBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout leftColumn;
    @NonNull
    public final LinearLayout rightColumn;
    @NonNull
    public final VTextView leftText;
    @NonNull
    public final VTextView rightText;
    public TwoColumnTextBinding(Object _bindingComponent, View _root
        , LinearLayout leftColumn, LinearLayout rightColumn, VTextView leftText, VTextView rightText) {
        // 0 reserves no observable-field listener slots.
        super(_bindingComponent, _root, 0);
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.leftText = leftText;
        this.rightText = rightText;
    }
}
