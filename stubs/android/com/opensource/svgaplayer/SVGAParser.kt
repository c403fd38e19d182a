// Stand-in for SVGAPlayer-Android (not served here): reads an SVGA 2.x movie (zlib-compressed protobuf)
// from the assets, decoding its header (MovieEntity.params: fps, frames) and its first image (shown as
// a still); sprites are not decoded. A missing or unreadable asset, or an SVGA 1.x (zip) movie, answers onError. The answer
// is posted on the main looper, as the library does.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.util.zip.Inflater

class SVGAParser(context: Context?) {
    private val context = context?.applicationContext ?: context

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        // The asset is read and inflated on the calling thread here, and only the answer is
        // posted; the library decodes on a background thread.
        val entity = try {
            context!!.assets.open(name).use { parse(it.readBytes()) }
        } catch (e: Exception) {
            null
        }
        Handler(Looper.getMainLooper()).post {
            if (entity != null) callback?.onComplete(entity) else callback?.onError()
        }
    }

    private fun parse(bytes: ByteArray): SVGAVideoEntity {
        require(!(bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte())) {
            "SVGA 1.x movies are not read here"
        }
        val inflater = Inflater()
        inflater.setInput(bytes)
        val movie = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (!inflater.finished()) {
            val n = inflater.inflate(buffer)
            require(n > 0 || !inflater.needsInput()) { "truncated movie" }
            movie.write(buffer, 0, n)
        }
        inflater.end()
        val movieBytes = movie.toByteArray()
        val params = ProtoReader(movieBytes).field(2) ?: throw IllegalArgumentException("no movie params")
        var fps = 20
        var frames = 0
        ProtoReader(params).forEach { number, value ->
            if (number == 3) fps = (value as Long).toInt()
            if (number == 4) frames = (value as Long).toInt()
        }
        // MovieEntity.images (field 3) is a map<string, bytes>: each entry's value (field 2) is a PNG
        val image = ProtoReader(movieBytes).field(3)?.let { ProtoReader(it).field(2) }
        val bitmap = image?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        return SVGAVideoEntity(fps, frames, bitmap)
    }

    /** Reads protobuf fields: varints as Long, length-delimited fields as ByteArray, others skipped. */
    private class ProtoReader(private val data: ByteArray) {
        private var pos = 0

        fun field(wanted: Int): ByteArray? {
            var found: ByteArray? = null
            forEach { number, value -> if (number == wanted && value is ByteArray && found == null) found = value }
            return found
        }

        fun forEach(action: (Int, Any?) -> Unit) {
            pos = 0
            while (pos < data.size) {
                val key = varint()
                val number = (key ushr 3).toInt()
                when ((key and 7).toInt()) {
                    0 -> action(number, varint())
                    1 -> { pos += 8; action(number, null) }
                    2 -> {
                        val length = varint().toInt()
                        action(number, data.copyOfRange(pos, pos + length))
                        pos += length
                    }
                    5 -> { pos += 4; action(number, null) }
                    else -> throw IllegalArgumentException("bad protobuf wire type")
                }
            }
        }

        private fun varint(): Long {
            var result = 0L
            var shift = 0
            while (true) {
                val b = data[pos++].toInt()
                result = result or ((b and 0x7f).toLong() shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
            }
        }
    }
}
