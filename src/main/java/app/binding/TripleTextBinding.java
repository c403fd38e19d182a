/*
 * Base binding holding three text views, set once from the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class TripleTextBinding extends ViewDataBinding {
    @NonNull
    public final VTextView tvTime;
    @NonNull
    public final VTextView tvTitle;
    @NonNull
    public final VTextView tvContent;
    public TripleTextBinding(Object _bindingComponent, View _root
        , VTextView firstText, VTextView secondText, VTextView thirdText) {
        super(_bindingComponent, _root, 0);
        // Arguments are stored in order under other names: firstText becomes tvTime, secondText
        // becomes tvTitle and thirdText becomes tvContent.
        this.tvTime = firstText;
        this.tvTitle = secondText;
        this.tvContent = thirdText;
    }
}
