/*
 * Decoder whose data is a file path String, handed straight to BitmapFactory.decodeFile.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FileDecoder : BitmapDecoder() {
    override fun decodeBitmap(data: Any?, ops: BitmapFactory.Options): Bitmap? {
        // 从字符串形式的文件路径读取并解码
        return BitmapFactory.decodeFile(data as String, ops)
    }
}
