/*
 * Abstract base keeping five final view references: a shaped image, an icon, title and subtitle
 * text views, and a linear layout. They are assigned once in the constructor, with no observable
 * fields tracked.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ShapeImageLinearBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.LinearLayout vTime;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView shapeImageView;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView subtitleView;
    @NonNull
    public final com.ellevan.baselibrary.widget.VTextView titleView;
    
    /**
     * Arguments arrive as shaped image, icon, title, subtitle, footer. The assignment order below
     * does not matter, since each field is set independently.
     */
    public ShapeImageLinearBaseBinding(Object _bindingComponent, View _root, com.google.android.material.imageview.ShapeableImageView shapeImageView
        , android.widget.ImageView iconView
        , com.ellevan.baselibrary.widget.VTextView titleView
        , com.ellevan.baselibrary.widget.VTextView subtitleView
        , android.widget.LinearLayout footerLayout
        ) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        // The linear layout passed as footerLayout is stored in vTime.
        this.vTime = footerLayout;
        this.shapeImageView = shapeImageView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

}
