/*
 * Abstract data-binding holder for a screen that hosts a Cocos2dxGameView inside a frame. The same
 * screen has a loading overlay made of a cover image, a progress bar and four text views.
 * Subclasses resolve the nine views and pass them in, and each is kept in a final field for
 * callers to show, hide or update.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ellevan.baselibrary.widget.VTextView;
import com.ellevan.romance.cocos.Cocos2dxGameView;

// 游戏视图数据绑定基类
public abstract class GameViewBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clLoadingHolder;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Cocos2dxGameView gameView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final VTextView titleText;

    @NonNull
    public final VTextView subtitleText;

    @NonNull
    public final VTextView statusText;

    @NonNull
    public final VTextView footerText;

    /**
     * Passes 0 local field ids to ViewDataBinding. All nine views must be non-null; clLoadingHolder is a
     * field separate from _root.
     */
    public GameViewBinding(Object _bindingComponent, View _root, ConstraintLayout root, FrameLayout container, Cocos2dxGameView gameView, ImageView coverImage, ProgressBar progressBar, VTextView titleText, VTextView subtitleText, VTextView statusText, VTextView footerText) {
        super(_bindingComponent, _root, 0);
        // The third constructor argument, named root and typed as ConstraintLayout, is the one
        // stored here; _root, typed as a plain View, goes only to the superclass.
        this.clLoadingHolder = root;
        this.container = container;
        this.gameView = gameView;
        this.coverImage = coverImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.footerText = footerText;
    }

}
