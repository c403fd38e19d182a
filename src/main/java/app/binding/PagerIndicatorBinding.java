/*
 * Abstract data-binding holder for a ViewPager2 with a page indicator inside a FrameLayout; the
 * three views are stored from the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ellevan.romance.widget.PageIndicatorView;

// 翻页指示数据绑定
public abstract class PagerIndicatorBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final PageIndicatorView indicator;

    @NonNull
    public final ViewPager2 pager;

    public PagerIndicatorBinding(Object _bindingComponent, View _root, FrameLayout container, PageIndicatorView indicator, ViewPager2 pager) {
        // Zero observable fields means no change listeners are registered.
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.indicator = indicator;
        this.pager = pager;
    }

}
