package androidx.room

import app.binding.GameViewBinding
import app.ui.setVisible
import com.applovin.exoplayer2.ui.PendingUiAction
import com.facebook.internal.FetchedAppGateKeepersManager
import com.google.android.material.search.SearchView
import com.ellevan.romance.cocos.Cocos2dxGameView
import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity

/**
 * The kind picks which action runs and how target is cast; a mismatched pair throws
 * ClassCastException.
 */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> AutoCloser.autoClose(target as AutoCloser)
            1 -> (target as PendingUiAction).perform()
            2 -> FetchedAppGateKeepersManager.notifyCallback(target as FetchedAppGateKeepersManager.Callback)
            3 -> (target as SearchView).requestFocusAndShowKeyboardIfNeeded()
            4 -> Cocos2dxGameView.callPauseAudio(target as String)
            else -> {
                // Every kind from 5 up hides the loading holder on the visual reading activity.
                target as PrireLinReadingActivity
                (target.getMBinding() as GameViewBinding).clLoadingHolder.setVisible(false);
            }
        }
    }
}
