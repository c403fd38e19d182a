/*
 * Gathers nine views of a data-bound layout into final public fields: two CommonCurrencyBtn
 * buttons, three containers, three VTextViews and one VCenterLineTextView2. A concrete subclass
 * resolves the views and passes them once through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VCenterLineTextView2;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.CommonCurrencyBtn;

public abstract class CurrencyButtonBaseBinding extends ViewDataBinding {

    @NonNull
    public final CommonCurrencyBtn firstButton;
    @NonNull
    public final CommonCurrencyBtn secondButton;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final LinearLayout linear;
    @NonNull
    public final RelativeLayout relative;
    @NonNull
    public final VTextView title;
    @NonNull
    public final VTextView subtitle;
    @NonNull
    public final VTextView caption;
    @NonNull
    public final VCenterLineTextView2 centerLineText;

    /**
     * Arguments are assigned by position. Title, subtitle and caption share a type, so swapping
     * any two of them still compiles but stores the wrong view in each field.
     */
    public CurrencyButtonBaseBinding(Object _bindingComponent, View _root, CommonCurrencyBtn firstButton, CommonCurrencyBtn secondButton, FrameLayout frame, LinearLayout linear, RelativeLayout relative, VTextView title, VTextView subtitle, VTextView caption, VCenterLineTextView2 centerLineText) {
        // Zero observable local fields are declared, so no change listeners are created.
        super(_bindingComponent, _root, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.frame = frame;
        this.linear = linear;
        this.relative = relative;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.centerLineText = centerLineText;
    }
}
