/*
 * Shows SVGA animations decoded from the app's assets. loadSvga sets the loop count and tags the
 * view with the asset name. It then passes decoding to SvgaLoadCallback with this view, the name,
 * the caller's callback and showCache as autoPlay.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.util.AttributeSet
import app.widget.callbacks.SvgaLoadCallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.security.NoSuchAlgorithmException

open class SvgaShowView
@JvmOverloads
@Throws(MalformedURLException::class, NoSuchAlgorithmException::class)
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {



    fun loadSvga(
        imageName: String,
        loopCount: Int = 1,
        showCache: Boolean = true,
        callback: ((SVGAVideoEntity?) -> Unit)? = null
    ){
        loops = loopCount
        // The tag is set before decoding starts, and the same name goes to the callback as its
        // tag.
        tag = imageName
        SVGAParser(context).decodeFromAssets(imageName, SvgaLoadCallback(
            view = this,
            tag = imageName,
            callback = callback,
            autoPlay = showCache
        ))
    }

    private val logTag: String = "SvgaShowView"

}
