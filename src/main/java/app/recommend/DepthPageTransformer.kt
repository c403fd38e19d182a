/*
 * Gives ViewPager2 pages a depth effect. The position is clamped to -1..1, and an off-center page
 * shrinks toward 0.8 scale around its edge nearer the center. Beyond half a page a page drops to
 * half alpha and zero elevation, and its play view is hidden. Each page also shifts 32dp per unit
 * of unclamped position, which pulls side pages toward the center in horizontal layouts. Pages
 * must sit in ViewPager2's inner RecyclerView, or the transformer throws.
 */
package app.recommend

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.setVisible
import app.util.ResourceHelper
import com.ellevan.romance.R

class DepthPageTransformer : ViewPager2.PageTransformer {

    private companion object {
        private const val MIN_SCALE = 0.80f
        private const val MIN_ALPHA = 0.5f
    }

    override fun transformPage(view: View, position: Float) {
        var pos = position
        if (pos > 1) {
            pos = 1f
        } else if (pos < -1) {
            pos = -1f
        }

        // At pos 0 the scale is 0.8 + 0.2 = 1, at ±0.5 it is 0.9, and at ±1 it is 0.8.
        val scaleFactor = MIN_SCALE + 0.2f * (1 - Math.abs(pos))

        view.apply {
            // A page right of center (pos > 0) pivots on its left edge, so it shrinks toward the
            // centered page.
            pivotX = when {
                pos == 0f -> width.toFloat() / 2
                pos > 0 -> 0f
                else -> width.toFloat()
            }
            pivotY = height.toFloat() / 2
            scaleX = scaleFactor
            scaleY = scaleFactor
            // MIN_ALPHA doubles as the distance threshold: alpha steps from 1 to 0.5 past half a
            // page instead of fading.
            alpha = if (Math.abs(pos) <= MIN_ALPHA) 1f else MIN_ALPHA
        }

        val pageMarginPx = ResourceHelper.dipToPx(32f)
        // Uses the unclamped position, so a page two places away shifts 64dp.
        val offset = pageMarginPx * position

        val parent = view.parent
        val parentParent = parent.parent
        when (parent) {
            is RecyclerView -> when (parentParent) {
                is ViewPager2 -> {
                    if (parentParent.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                        // In left-to-right layouts the sign flips, so a page at position 1 moves
                        // 32dp left, toward the center.
                        view.translationX =
                            if (parentParent.layoutDirection == View.LAYOUT_DIRECTION_RTL) offset else -offset
                    } else {
                        view.translationY = offset
                    }
                }
                else -> {
                    throw IllegalStateException(
                        "Expected the page view to be managed by a ViewPager2 instance."
                    )
                }
            }
            else -> {
                throw IllegalStateException(
                    "Expected the page view to be managed by a ViewPager2 instance."
                )
            }
        }

        // Elevation 1 draws the near-center page above its neighbours.
        ViewCompat.setElevation(view, if (Math.abs(pos) <= MIN_ALPHA) 1f else 0f)
        val fl_play: View? = view.findViewById(R.id.tv_play)
        if (fl_play != null){
            fl_play.setVisible(Math.abs(pos) <= MIN_ALPHA)
        }
    }
}
