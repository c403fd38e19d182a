/*
 * Base for bitmap decoders: each subclass supplies decodeBitmap for one kind of source, and
 * decodeSampled calls it twice, first for bounds only and then for the real decode at a
 * power-of-two sample size.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * 定义用于将图片数据解码为Bitmap的接口。concrete 实现可对应不同数据源（文件、字节数组等）。
 */
abstract class BitmapDecoder {
    /**
     * 从给定的数据源解码Bitmap。concrete 类实现具体的解码流程。
     * @param data 数据源（文件路径、字节数组等）
     * @param ops 解码参数
     */
    abstract fun decodeBitmap(data: Any?, ops: BitmapFactory.Options): Bitmap?

    /**
     * 使用目标尺寸对Bitmap进行分级采样，降低内存占用。
     * 典型流程：inJustDecodeBounds -> 解码边界 -> 计算采样比例 -> 实际解码。
     */
    open fun decodeSampled(data: Any?, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options().apply {
            // 有有效目标尺寸时，先只获取边界；否则直接完整解码
            inJustDecodeBounds = reqWidth > 0 && reqHeight > 0
            inPreferredConfig = Bitmap.Config.RGB_565
        }
        // In bounds-only mode this call returns no bitmap but fills outWidth and outHeight.
        var result = decodeBitmap(data, options)
        if (!options.inJustDecodeBounds) return result

        val outHeight = options.outHeight
        val outWidth = options.outWidth
        var sampleSize = 1
        // E.g. a 4000x3000 image for 1000x750: the halves are 2000 and 1500, and sampleSize grows
        // from 1 to 2 to 4, where 375 < 750 ends the loop and gives 1000x750; images no larger
        // than the target keep 1.
        if (reqHeight > 0 && reqWidth > 0 && (outHeight > reqHeight || outWidth > reqWidth)) {
            val halfH = outHeight / 2
            val halfW = outWidth / 2
            // 计算最大2的幂的缩放比例，确保解码尺寸接近目标大小
            while (halfH / sampleSize >= reqHeight && halfW / sampleSize >= reqWidth) {
                sampleSize *= 2
            }
        }
        options.apply {
            inSampleSize = sampleSize
            inJustDecodeBounds = false
        }
        result = decodeBitmap(data, options)
        return result
    }
}
