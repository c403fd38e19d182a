/*
 * Holds final references to three buttons of one layout for subclasses that locate them; each
 * argument is stored as passed, and the constructor reports zero observed fields to the base
 * binding, so no data changes are watched.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ButtonBarBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button buttonOne;
    @NonNull
    public final android.widget.Button buttonTwo;
    @NonNull
    public final android.widget.Button buttonThree;
    public ButtonBarBaseBinding(Object _bindingComponent, View _root
        , android.widget.Button buttonOne
        , android.widget.Button buttonTwo
        , android.widget.Button buttonThree
    ) {
        super(_bindingComponent, _root, 0);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
    }
}
