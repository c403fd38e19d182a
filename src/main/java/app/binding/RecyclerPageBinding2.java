/*
 * Base binding for a chapter-style page. It holds a frame container, two images, a linear bar, a
 * relative bar, a RecyclerView and a title text, all final and supplied once by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevan.baselibrary.widget.VTextView;

public abstract class RecyclerPageBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final LinearLayout linearBar;
    @NonNull
    public final RelativeLayout relativeBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final VTextView titleText;
    public RecyclerPageBinding2(Object _bindingComponent, View _root
        , FrameLayout container, ImageView firstImage, ImageView secondImage, LinearLayout linearBar, RelativeLayout relativeBar, RecyclerView recyclerView, VTextView titleText) {
        // 0 means no listener slots for observable fields.
        super(_bindingComponent, _root, 0);
        this.container = container;
        // Fields take the arguments in declaration order, so a subclass decides which image is
        // first and which bar is linear or relative.
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.linearBar = linearBar;
        this.relativeBar = relativeBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
