/*
 * Abstract base holding a tab layout and a ViewPager2 as final, non-null references set once, with
 * no observable fields tracked.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.ellevan.romance.widget.VTabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    
    /**
     * Each argument is stored in the field of the same name.
     */
    public TabPagerBaseBinding(Object _bindingComponent, View _root, com.ellevan.romance.widget.VTabLayout tabLayout
        , androidx.viewpager2.widget.ViewPager2 viewPager
        ) {
        super(_bindingComponent, _root, 0);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
