/*
 * Base binding for a gift panel with an SvgaShowView animation, three icon views, a stroked text,
 * a title text and a ConstraintLayout container, none of them observable (the 0). The constructor
 * stores each view in its final field. Its parameter order (left, center and right icons,
 * animation view, stroke text, title, container) is what a subclass must follow.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VStrokeTextView;
import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.widget.SvgaShowView;

public abstract class SvgaGiftBinding2 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView centerIconView;
    @NonNull
    public final ImageView leftIconView;
    @NonNull
    public final ImageView rightIconView;
    @NonNull
    public final SvgaShowView svgaView;
    @NonNull
    public final VStrokeTextView strokeText;
    @NonNull
    public final VTextView titleText;

    /**
     * Fields are declared in a different order from these parameters, so match them by name, not
     * position.
     */
    public SvgaGiftBinding2(Object bindingComponent, View root, ImageView leftIconView, ImageView centerIconView, ImageView rightIconView, SvgaShowView svgaView, VStrokeTextView strokeText, VTextView titleText, ConstraintLayout container) {
        super(bindingComponent, root, 0);
        this.leftIconView = leftIconView;
        this.centerIconView = centerIconView;
        this.rightIconView = rightIconView;
        this.svgaView = svgaView;
        this.strokeText = strokeText;
        this.titleText = titleText;
        this.container = container;
    }
}
