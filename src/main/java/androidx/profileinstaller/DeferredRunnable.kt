package androidx.profileinstaller

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import app.ui.toJsonString

class DeferredRunnable(
    private val first: Any?,
    private val amount: Int,
    private val second: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Every kind expands a touch target.
        when (kind) {
            else -> {
                // Grow the view's hit area by the margin on every side and hand it to the delegate view
                val view = first as View
                val margin = amount
                val delegate = second as View
                val outArea = Rect()
                // The hit rect is in the parent's coordinates, so the delegate should be the
                // view's parent for touches to map correctly.
                view.getHitRect(outArea)
                outArea.toJsonString()
                outArea.top -= margin
                outArea.left -= margin
                outArea.bottom += margin
                outArea.right += margin
                outArea.toJsonString()
                delegate.touchDelegate = TouchDelegate(outArea, view)
            }
        }
    }
}
