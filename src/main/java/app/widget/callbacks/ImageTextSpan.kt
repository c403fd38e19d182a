/*
 * Replacement span that draws a pill in place of its characters: a background, an optional bitmap
 * centred on the text line, then an optional text label. The background is the drawable when set,
 * else a rounded rect in bgColor. getSize computes the width into measuredWidth and draw reuses
 * it, so draw relies on getSize having run with the same settings. The text size and colour
 * overrides change the shared Paint only during a call and are restored afterwards.
 */
package app.widget.callbacks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ReplacementSpan

class ImageTextSpan(
    var bitmap: Bitmap?,
    var bitmapWidth: Int,
    var bitmapHeight: Int
) : ReplacementSpan() {

    var bgColor = 0
    var drawable: Drawable? = null
    var leftPadding = 0
    var rightPadding = 0
    var topPadding = 0
    var bottomPadding = 0
    var cornerRadius = 0f
    /**
     * Background width written by getSize. translateX and trailingSpace add space outside it, not
     * inside.
     */
    var measuredWidth = 0
    var translateX = 0
    var trailingSpace = 0
    var maxTextWidth: Int? = null
    var text: String? = null
    var textSizeOverride: Float? = null
    var textColorOverride: Int? = null
    var textXOffset = 0
    var bitmapYOffset = 0

    override fun draw(canvas: Canvas, charSequence: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.save()
        val originalColor = paint.color
        val originalSize = paint.textSize
        paint.isAntiAlias = true
        // getSize reserves translateX, so the whole pill starts translateX to the right of x.
        canvas.translate(translateX.toFloat(), 0f)

        if (drawable != null) {
            // Vertically the background runs from the font ascent minus topPadding to the descent
            // plus bottomPadding, both relative to baseline y.
            drawable!!.setBounds(
                x.toInt(),
                paint.ascent().toInt() + y - topPadding,
                x.toInt() + measuredWidth,
                paint.descent().toInt() + y + bottomPadding
            )
            drawable!!.draw(canvas)
        } else {
            val rectF = RectF(
                x,
                paint.ascent() + y - topPadding,
                measuredWidth + x,
                paint.descent() + y + bottomPadding
            )
            paint.color = bgColor
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        }

        val textColor = textColorOverride ?: originalColor
        paint.color = textColor
        // The size override is applied before the bitmap is placed, so its centring uses the
        // overridden ascent and descent.
        textSizeOverride?.let { paint.textSize = it }

        bitmap?.let { bmp ->
            val baseline = y.toFloat()
            val ascent = paint.ascent() + baseline
            val descent = paint.descent() + baseline
            // Example: baseline 100, ascent -30, descent 8 gives 70 and 108, so the centre is 89.
            // A bitmapHeight of 20 then shifts the bitmap to 79 plus bitmapYOffset (integer
            // halving).
            val center = (descent + ascent) / 2f
            canvas.save()
            canvas.translate(0f, center - bitmapHeight / 2 + bitmapYOffset)
            val left = x + leftPadding
            val rect = RectF(left, 0f, bitmapWidth + left, bitmapHeight.toFloat())
            canvas.drawBitmap(bmp, null, rect, paint)
            canvas.restore()
        }

        text?.let {
            var displayText = it
            val textWidth = paint.measureText(it)
            // Ellipsizes only when the text is wider than maxTextWidth; otherwise it is drawn
            // whole.
            if (maxTextWidth != null && maxTextWidth!! < textWidth) {
                displayText = TextUtils.ellipsize(it, TextPaint(paint), maxTextWidth!!.toFloat(), TextUtils.TruncateAt.END).toString()
            }
            // The text always starts after bitmapWidth, even when bitmap is null.
            val startX = x + leftPadding + bitmapWidth + textXOffset
            canvas.drawText(displayText, startX, y.toFloat(), paint)
        }

        paint.color = originalColor
        paint.textSize = originalSize
        canvas.restore()
    }

    override fun getSize(paint: Paint, charSequence: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let { metrics ->
            paint.getFontMetricsInt(metrics)
            val totalHeight = metrics.bottom - metrics.top
            // If the line is shorter than the bitmap, the line grows to the bitmap height, shifted
            // up. Example: totalHeight 40, bitmapHeight 60 gives halfH 30, delta 10, so -40..20.
            if (totalHeight < bitmapHeight) {
                val halfH = bitmapHeight / 2
                val delta = totalHeight / 4
                val top = -(halfH + delta)
                val bottom = halfH - delta
                metrics.ascent = top
                metrics.top = top
                metrics.descent = bottom
                metrics.bottom = bottom
            } else {
                // Otherwise the line becomes symmetric. Example: totalHeight 80, bitmapHeight 20
                // gives v = 40 - 5 = 35, so -35..35.
                val v = totalHeight / 2 - bitmapHeight / 4
                metrics.ascent = -v
                metrics.top = -v
                metrics.descent = v
                metrics.bottom = v
            }
        }

        val originalSize = paint.textSize
        // Measures with the overridden size, then restores the paint so other spans are
        // unaffected.
        textSizeOverride?.let { paint.textSize = it }
        var w = text?.let { paint.measureText(it).toInt() } ?: 0
        paint.textSize = originalSize
        if (maxTextWidth != null && maxTextWidth!! < w) {
            w = maxTextWidth!!
        }
        // Example: bitmapWidth 40, textXOffset 4, text 100 and paddings 8 and 8 give 160. The
        // returned width adds translateX and trailingSpace.
        measuredWidth = bitmapWidth + textXOffset + w + leftPadding + rightPadding
        return measuredWidth + translateX + trailingSpace
    }
}
