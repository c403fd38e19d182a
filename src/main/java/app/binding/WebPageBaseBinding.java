/*
 * Holds final references to a PageStateLayout and a CommonWebView of a data-bound layout. A
 * subclass passes them in that order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout;
import com.ellevan.romance.ui.web.CommonWebView;

public abstract class WebPageBaseBinding extends ViewDataBinding {

    @NonNull
    public final PageStateLayout pageStateLayout;
    @NonNull
    public final CommonWebView webView;

    public WebPageBaseBinding(Object _bindingComponent, View _root, PageStateLayout pageStateLayout, CommonWebView webView) {
        // Zero observable local fields, so no listeners are created.
        super(_bindingComponent, _root, 0);
        this.pageStateLayout = pageStateLayout;
        this.webView = webView;
    }
}
