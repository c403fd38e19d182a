/*
 * Abstract base holding three non-null view references (a header view, an icon image and a switch
 * tab) set once in the constructor. It registers no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderSwitchBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.ellevan.romance.ui.widget.HeaderCurrencyView headerView;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final com.ellevan.romance.widget.SwitchTab switchTab;
    
    public HeaderSwitchBaseBinding(Object _bindingComponent, View _root, com.ellevan.romance.ui.widget.HeaderCurrencyView headerView
        , android.widget.ImageView iconView
        , com.ellevan.romance.widget.SwitchTab switchTab
        ) {
        // Zero tells the framework there are no observable fields to track.
        super(_bindingComponent, _root, 0);
        this.headerView = headerView;
        this.iconView = iconView;
        this.switchTab = switchTab;
    }

}
