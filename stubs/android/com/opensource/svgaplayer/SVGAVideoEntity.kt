// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, not served here): a parsed
// SVGA movie. Only the header (frame rate and frame count) and the first image are known here (see
// SVGAParser).
package com.opensource.svgaplayer

import android.graphics.Bitmap

class SVGAVideoEntity(val FPS: Int, val frames: Int, val image: Bitmap? = null)
