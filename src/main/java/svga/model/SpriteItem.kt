/*
 * Builds a sprite made of an image key, a matte key and an ordered frame list, from either JSON or
 * a protobuf SpriteEntity. Each frame is parsed into a FrameItem. A frame whose first shape has
 * type 4 takes the preceding frame's shape list, so a run of such frames all share the shapes of
 * the last frame before the run. A first frame of that kind keeps its own shapes.
 */
package svga.model

import com.opensource.svgaplayer.proto.SpriteEntity
import org.json.JSONException
import org.json.JSONObject

class SpriteItem {

    val imageKey: String?
    val matteKey: String?
    val frames: List<FrameItem>

    @Throws(JSONException::class)
    constructor(obj: JSONObject) {
        imageKey = obj.optString("imageKey")
        matteKey = obj.optString("matteKey")
        frames = mutableListOf<FrameItem>().apply {
            obj.optJSONArray("frames")?.let { framesArray ->
                for (index in 0 until framesArray.length()) {
                    // Non-object entries are skipped, so last() is the previously added frame
                    // rather than necessarily the array entry at index - 1.
                    framesArray.optJSONObject(index)?.let { frameObj ->
                        val element = FrameItem(frameObj)
                        if (element.shapes.isNotEmpty() && element.shapes.first().type == 4) {
                            // a frame whose first shape has type 4 reuses the previous frame's shapes
                            if (size > 0) {
                                element.shapes = last().shapes
                            }
                        }
                        add(element)
                    }
                }
            }
        }.toList()
    }

    constructor(obj: SpriteEntity) {
        imageKey = obj.imageKey
        matteKey = obj.matteKey
        frames = mutableListOf<FrameItem>().apply {
            // A null frames list leaves frames empty.
            obj.frames?.forEachIndexed { index, element ->
                val item = FrameItem(element)
                if (item.shapes.isNotEmpty() && item.shapes.first().type == 4) {
                    // a frame whose first shape has type 4 reuses the previous frame's shapes
                    if (index > 0) {
                        // index - 1 is valid because exactly one item was added for each earlier
                        // index.
                        item.shapes = this[index - 1].shapes
                    }
                }
                add(item)
            }
        }
    }

}
