/*
 * Serves as the callback for a loaded cover drawable. It shows the drawable in the holder's cover
 * image, then passes three lambdas to PushCallback.launchWithCallbacks. The first lambda crops the
 * bitmap to the background view's aspect ratio and blurs it with RenderScript's intrinsic blur.
 * The second lambda shows that result in the first shape image, and the third shows the original
 * drawable there instead. The drawable must be a BitmapDrawable, and the background view needs a
 * measured size.
 */
package app.recommend

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.ellevan.romance.App
import app.launch.PushCallback

class CoverDrawableCallback(
    private val holder: BlurBackgroundHolder
) : (Drawable?) -> Unit {
    override fun invoke(drawable: Drawable?) {
        holder.binding.ivCover.setImageDrawable(drawable)
        PushCallback.launchWithCallbacks(
                {
                    // A null drawable or a non-bitmap drawable makes this cast throw inside the
                    // first lambda.
                    val bitmap = (drawable as BitmapDrawable).bitmap
                    // These sizes set the crop height at full bitmap width: a 600-wide bitmap for
                    // a 300x200 view takes 600 / 300 * 200 = 400 rows from the top; createBitmap
                    // throws if that exceeds the bitmap's height.
                    val viewWidth = holder.binding.firstShapeImage.width
                    val viewHeight = holder.binding.firstShapeImage.height
                    // Crop the cover to the view's aspect ratio, then blur it
                    Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        (bitmap.width.toFloat() / viewWidth * viewHeight).toInt()
                    )?.let { bitmap ->
                        if (bitmap.width == 0 || bitmap.height == 0) {
                            // An empty crop yields null, which the second lambda then sets as the
                            // image.
                            return@let null
                        }
                        val sourceWidth = bitmap.width
                        val sourceHeight = bitmap.height
                        // ScriptIntrinsicBlur accepts radii above 0 up to 25, so 16 is within
                        // range.
                        val blurRadius = 16.0f
                        val matrix = Matrix()
                        matrix.setScale(1.0f, 1.0f)
                        // With a unit matrix this produces a bitmap of the same size as the crop.
                        val cropped =
                            Bitmap.createBitmap(
                                bitmap,
                                0,
                                0,
                                sourceWidth,
                                sourceHeight,
                                matrix,
                                true
                            )
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                        val canvas = Canvas()
                        paint.colorFilter =
                            PorterDuffColorFilter(
                                0,
                                PorterDuff.Mode.SRC_ATOP
                            )
                        canvas.scale(1.0f, 1.0f)
                        canvas.drawBitmap(cropped, 0.0f, 0.0f, paint)
                        // A mutable copy, so output.copyTo can write the blurred pixels back into
                        // it; config!! throws if the crop has no config.
                        val result = cropped.copy(cropped.config!!, true)
                        // A new RenderScript context for each call, released in finally even if
                        // the blur throws.
                        val renderScript = RenderScript.create(App.instance)
                        try {
                            renderScript.setMessageHandler(RenderScript.RSMessageHandler())
                            val input =
                                Allocation.createFromBitmap(
                                    renderScript,
                                    result,
                                    Allocation.MipmapControl.MIPMAP_NONE,
                                    Allocation.USAGE_SCRIPT
                                )
                            // The output has the same type as the input, so the blur writes an
                            // image of equal size.
                            val output = Allocation.createTyped(renderScript, input.type)
                            val blurScript =
                                ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                            blurScript.setInput(input)
                            blurScript.setRadius(blurRadius)
                            blurScript.forEach(output)
                            // result now holds the blurred pixels and becomes the first lambda's
                            // value.
                            output.copyTo(result)
                            return@let result
                        } finally {
                            renderScript.destroy()
                        }
                    }
                },
                {
                    // Receives the first lambda's value, which may be null.
                    holder.binding.firstShapeImage.setImageBitmap(it as Bitmap?)
                },
                {
                    holder.binding.firstShapeImage.setImageDrawable(drawable)
                }
            )
    }
}
