/*
 * Abstract base holding five final view references (two linear layouts, two images and a text
 * view), each assigned from the matching constructor parameter. No observable fields are tracked.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearImageTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout containerLayout;
    @NonNull
    public final android.widget.ImageView endImageView;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final android.widget.ImageView startImageView;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView titleView;
    
    /**
     * Callers must pass views in this parameter order (container, start image, end image, title,
     * footer), since each is stored in the field of the same name.
     */
    public LinearImageTextBaseBinding(Object _bindingComponent, View _root, android.widget.LinearLayout containerLayout
        , android.widget.ImageView startImageView
        , android.widget.ImageView endImageView
        , com.ellevan.baselibrary.widget.VTextView titleView
        , android.widget.LinearLayout footerLayout
        ) {
        super(_bindingComponent, _root, 0);
        this.containerLayout = containerLayout;
        this.startImageView = startImageView;
        this.endImageView = endImageView;
        this.titleView = titleView;
        this.footerLayout = footerLayout;
    }

}
