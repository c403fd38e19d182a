/*
 * Runs one of two actions chosen by kind: kind 4 passes target as script text to the Cocos2d-x
 * JavaScript bridge, and any other kind hides the reading activity's loading holder.
 */
package androidx.room

import app.binding.GameViewBinding
import app.ui.setVisible
import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> Cocos2dxJavascriptJavaBridge.evalString(target as String)
            else -> {
                target as PrireLinReadingActivity
                (target.mBinding as GameViewBinding).clLoadingHolder.setVisible(false);
            }
        }
    }
}
