/*
 * Replaces the Scroller playback of DoubleBufferAnimation with a precomputed list of offsets.
 * startAnimation fills pending, each scrollStep moves one frame through queue, and the last frame
 * ends the turn through finishTurn. drawTurn paints the later page whole, the earlier page clipped
 * left of the fold, then the mirrored flap, its white wash and both shadows.
 */
package anim

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import kotlin.math.abs

/**
 * A simple page curl: the turning page is folded along a vertical line. Left of the fold lies the
 * earlier page, right of it the later one, and the folded flap shows the turning page's back,
 * mirrored and paled, with shadows [cornerSize] wide on both sides.
 *
 * The turn after the finger is let go is played as frames: [pending] holds the fold offsets still
 * to come, [scrollStep] moves the next one to [queue] and [drainQueue] applies what is queued.
 * While [flushing], frames are applied without redrawing between them.
 */
class CurlPageAnimation(
    viewWidth: Int,
    viewHeight: Int,
    private val cornerSize: Int,
    view: View,
    callback: PageTurnCallback
) : DoubleBufferAnimation(viewWidth, viewHeight, view, callback) {

    /**
     * Set from outside; within this class only drainQueue reads it.
     */
    var flushing = false
    val pending = ArrayList<Float>()
    val queue = ArrayList<Float>()

    private val foldShadow = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(0x55000000, 0x00000000)
    )
    private val flapShadow = GradientDrawable(
        GradientDrawable.Orientation.RIGHT_LEFT,
        intArrayOf(0x33000000, 0x00000000)
    )

    override fun startAnimation() {
        val target = targetOffset()
        // Frames scale with the distance left, 18 for a whole width and at least one; on 1080 px
        // from -540 toward -1080, 540 * 18 / 1080 gives 9.
        val frames = (abs(target - offset) * FRAMES / viewWidth.coerceAtLeast(1)).toInt().coerceAtLeast(1)
        pending.clear()
        for (i in 1..frames) {
            // Frames are evenly spaced and the last is exactly the target: 9 frames from -540
            // start at -600 and end at -1080.
            pending.add(offset + (target - offset) * i / frames)
        }
        view.invalidate()
    }

    override fun abortAnimation() {
        pending.clear()
        queue.clear()
    }

    override fun scrollStep() {
        // pending is empty during a drag and after a finished turn, so scrollStep then does
        // nothing.
        if (isFinished || pending.isEmpty()) return
        queue.add(pending.removeAt(0))
        drainQueue()
    }

    /** Applies the queued frames in order; once none is pending either, the turn ends. */
    fun drainQueue() {
        while (queue.isNotEmpty()) {
            offset = queue.removeAt(0)
            if (!flushing) view.postInvalidate()
        }
        if (pending.isEmpty() && !isFinished) {
            finishTurn()
            if (!flushing) view.postInvalidate()
        }
    }

    override fun drawTurn(canvas: Canvas) {
        // The earlier page is the one the turn leaves when going forward and the one it comes to
        // when going back.
        val earlier = if (isTurningBack) backBitmap else frontBitmap
        val later = if (isTurningBack) frontBitmap else backBitmap
        // The fold is the x of the fold line: going forward it moves from the right edge to the
        // left, going back from the left edge to the right.
        val fold = if (isTurningBack) offset else viewWidth + offset
        // The flap is half the turned-over part, and no wider than what is left of the fold.
        val flap = minOf((viewWidth - fold) / 2, fold).coerceAtLeast(0f)

        // On 1080 px with the fold at 720, the flap is min(180, 720) = 180 px, spanning 720 to
        // 900, and the later page shows right of 900.
        canvas.drawBitmap(later, 0f, 0f, null)

        canvas.save()
        canvas.clipRect(0f, 0f, fold, viewHeight.toFloat())
        canvas.drawBitmap(earlier, 0f, 0f, null)
        canvas.restore()

        if (flap > 0f) {
            // The flap mirrors the strip of the earlier page just left of the fold.
            canvas.save()
            canvas.clipRect(fold, 0f, fold + flap, viewHeight.toFloat())
            // Mirroring about the fold maps x to 2 * fold - x, so the strip right of the fold
            // shows the earlier page's strip left of it, reversed.
            canvas.scale(-1f, 1f, fold, 0f)
            canvas.drawBitmap(earlier, 0f, 0f, null)
            canvas.restore()
            canvas.save()
            canvas.clipRect(fold, 0f, fold + flap, viewHeight.toFloat())
            canvas.drawColor(Color.argb(150, 255, 255, 255))
            canvas.restore()
            flapShadow.setBounds((fold - cornerSize).toInt(), 0, fold.toInt(), viewHeight)
            flapShadow.draw(canvas)
        }
        // Drawn even without a flap, so the fold still shades the later page at the very start and
        // end of the turn.
        foldShadow.setBounds((fold + flap).toInt(), 0, (fold + flap + cornerSize).toInt(), viewHeight)
        foldShadow.draw(canvas)
    }

    companion object {
        private const val FRAMES = 18
    }
}
