/*
 * Holds one animation frame's opacity, layout size, 2D affine transform, optional clip path and
 * shapes, built from either a JSON object or a protobuf FrameEntity. Both constructors start from
 * the field defaults (zero alpha and size, identity matrix, no clip path, no shapes) and overwrite
 * only what the source supplies, so a missing section keeps its default. SpriteItem builds lists
 * of these and may swap a frame's shapes afterwards, which is why shapes is a var.
 */
package svga.model

import android.graphics.Matrix
import com.opensource.svgaplayer.proto.FrameEntity
import org.json.JSONException
import org.json.JSONObject
import svga.geometry.Size

class FrameItem {

    var alpha: Double = 0.0
    var size: Size = Size(0.0, 0.0)
    var matrix: Matrix = Matrix()
    var clipPath: ClipPath? = null
    var shapes: List<ShapeItem> = emptyList()

    @Throws(JSONException::class)
    constructor(obj: JSONObject) {
        alpha = obj.optDouble("alpha", 0.0)
        obj.optJSONObject("layout")?.let { layout ->
            size = Size(
                layout.optDouble("width", 0.0),
                layout.optDouble("height", 0.0),
            )
        }
        obj.optJSONObject("transform")?.let { transform ->
            val a = transform.optDouble("a", 1.0)
            val b = transform.optDouble("b", 0.0)
            val c = transform.optDouble("c", 0.0)
            val d = transform.optDouble("d", 1.0)
            val tx = transform.optDouble("tx", 0.0)
            val ty = transform.optDouble("ty", 0.0)
            // setValues takes row-major order, so x' = a·x + c·y + tx and y' = b·x + d·y + ty
            // become rows [a c tx], [b d ty], [0 0 1]; with every key absent the defaults give the
            // identity.
            matrix.setValues(
                floatArrayOf(
                    a.toFloat(), c.toFloat(), tx.toFloat(),
                    b.toFloat(), d.toFloat(), ty.toFloat(),
                    0f, 0f, 1f
                )
            )
        }
        // An empty clipPath string is treated like a missing one and leaves clipPath null.
        obj.optString("clipPath")?.takeIf { it.isNotEmpty() }?.let {
            clipPath = ClipPath(it)
        }
        obj.optJSONArray("shapes")?.let { shapesArray ->
            val list = mutableListOf<ShapeItem>()
            for (index in 0 until shapesArray.length()) {
                // Entries that are not JSON objects are skipped, so shapes can be shorter than the
                // array.
                shapesArray.optJSONObject(index)?.let { shapeObj ->
                    list.add(ShapeItem(shapeObj))
                }
            }
            shapes = list.toList()
        }
    }

    constructor(obj: FrameEntity) {
        // Nullable protobuf fields fall back to the same defaults as the JSON path.
        alpha = (obj.alpha ?: 0.0f).toDouble()
        obj.layout?.let { layout ->
            size = Size(
                (layout.width ?: 0.0f).toDouble(),
                (layout.height ?: 0.0f).toDouble()
            )
        }
        obj.transform?.let { transform ->
            val a = transform.a ?: 1.0f
            val b = transform.b ?: 0.0f
            val c = transform.c ?: 0.0f
            val d = transform.d ?: 1.0f
            val tx = transform.tx ?: 0.0f
            val ty = transform.ty ?: 0.0f
            matrix.setValues(
                floatArrayOf(
                    a, c, tx,
                    b, d, ty,
                    0f, 0f, 1f
                )
            )
        }
        obj.clipPath?.takeIf { it.isNotEmpty() }?.let {
            clipPath = ClipPath(it)
        }
        // Unlike the JSON path, shapes is always reassigned here, becoming an empty list when the
        // entity has no shapes.
        shapes = mutableListOf<ShapeItem>().apply {
            obj.shapes.forEach { shape ->
                val snShape = ShapeItem(shape)
                add(snShape)
            }
        }
    }

}
