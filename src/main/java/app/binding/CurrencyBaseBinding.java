/*
 * Holds three CommonCurrencyView references as final fields for a data-bound layout. A subclass
 * looks the views up and passes them in the order primary, secondary, tertiary.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.romance.widget.CommonCurrencyView;

public abstract class CurrencyBaseBinding extends ViewDataBinding {

    @NonNull
    public final CommonCurrencyView primaryCurrency;
    @NonNull
    public final CommonCurrencyView secondaryCurrency;
    @NonNull
    public final CommonCurrencyView tertiaryCurrency;

    public CurrencyBaseBinding(Object _bindingComponent, View _root, CommonCurrencyView primaryCurrency, CommonCurrencyView secondaryCurrency, CommonCurrencyView tertiaryCurrency) {
        // Zero observable local fields, so the base class sets up no field listeners for these
        // views.
        super(_bindingComponent, _root, 0);
        this.primaryCurrency = primaryCurrency;
        this.secondaryCurrency = secondaryCurrency;
        this.tertiaryCurrency = tertiaryCurrency;
    }
}
