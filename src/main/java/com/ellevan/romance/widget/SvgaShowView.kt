package com.ellevan.romance.widget

import android.content.Context
import android.util.AttributeSet
import app.svga.SvgaLoader
import app.widget.callbacks.SvgaLoadCallback
import com.blankj.utilcode.util.b_2
import com.opensource.svgaplayer.SVGAImageView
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
        // This global flag is set before each load. It affects every loader that reads it, not
        // only this view.
        b_2.c = true
        loops = loopCount
        // The image name is kept as the tag, so the callback can drop a result if the view has
        // been rebound to another name.
        tag = imageName
        SvgaLoader(context).load(imageName, SvgaLoadCallback(
            targetView = this,
            tag = imageName,
            onComplete = callback,
            showCache = showCache
        ))
    }

    private val logTag: String = "SvgaShowView"

}
