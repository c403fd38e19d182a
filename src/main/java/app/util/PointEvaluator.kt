/*
 * Gives a PointF animator its frames, creating a new PointF each time.
 */
package app.util

import android.animation.TypeEvaluator
import android.graphics.PointF

/**
 * Moves along the quadratic Bezier curve from the start value to the end value through ctrlPoint.
 */
class PointEvaluator(private val ctrlPoint: PointF) : TypeEvaluator<PointF> {
    override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
        val rest = 1 - fraction
        // With start (0,0), control (100,0), end (100,100) and fraction 0.5, rest is 0.5 and the
        // point is (75,25). Fraction 0 gives the start and fraction 1 the end.
        val x = rest * rest * startValue.x + 2 * fraction * rest * ctrlPoint.x + fraction * fraction * endValue.x
        val y = rest * rest * startValue.y + 2 * fraction * rest * ctrlPoint.y + fraction * fraction * endValue.y
        return PointF(x, y)
    }
}
