/*
 * Decoder for a ByteArray source, decoding the whole array from offset 0 with the given options.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ByteArrayDecoder : BitmapDecoder() {
    override fun decodeBitmap(data: Any?, ops: BitmapFactory.Options): Bitmap? {
        // 从字节数组解码
        val byteArray = data as ByteArray
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, ops)
    }
}
