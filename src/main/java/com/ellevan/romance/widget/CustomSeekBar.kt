/*
 * Seek bar with seven positions (progress 0 to 6) that draws small segment markers across the
 * track on top of the standard drawing. onDraw spreads the markers evenly between 8dp side
 * paddings and skips any marker lying fully inside the thumb's bounds, so the thumb is not drawn
 * over.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.ellevan.romance.R
import app.ui.dpToPx

class CustomSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs) {
    private val paint: Paint = Paint()
    private val segmentWidth: Int
    private val barHeight: Int
    private val segmentCount: Int // 分段数量
    private val paddingForSegments: Int // 左右两边的 padding，默认为 8dp

    init {
        segmentWidth = 1.dpToPx(context)
        barHeight = 6.dpToPx(context)
        segmentCount = 7
        // One step per segment boundary: levels 0 to 6.
        max = segmentCount - 1
        // 分段颜色
        val segmentColor = ContextCompat.getColor(context, R.color.color_2004FF83)
        paddingForSegments = 8.dpToPx(context)

        paint.isAntiAlias = true
        paint.color = segmentColor

        // 设置拇指偏移量
        thumbOffset = 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing extra is drawn before layout gives the bar a width.
        if (width <= 0 || segmentCount <= 0) return

        val thumbBounds = thumb.bounds

        // 计算可绘制的宽度
        val usableWidth: Int = width - 2 * paddingForSegments - (segmentCount * segmentWidth)

        // 计算每个矩形之间的间隔
        val segmentSpacing: Float = usableWidth / (segmentCount - 1).toFloat()

        // 计算矩形的起始 Y 坐标
        val startY: Float = (height - barHeight) / 2f
        val endY: Float = startY + barHeight

        for (i in 0..segmentCount) {
            // Each marker starts one marker width plus one spacing after the previous one; with
            // the numbers above, marker 1 starts at 16 + 61 = 77.
            val startX = paddingForSegments + i * (segmentWidth + segmentSpacing)
            val endX = startX + segmentWidth
            // Only markers entirely inside the thumb are skipped; partly covered ones are still
            // drawn.
            if (startX >= thumbBounds.left && endX <= thumbBounds.right) {
                // 如果矩形位于拇指边界内，则不绘制
                continue
            }
            canvas.drawRect(startX, startY, endX, endY, paint)
        }
    }
}
