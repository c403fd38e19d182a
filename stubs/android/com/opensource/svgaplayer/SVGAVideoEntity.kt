// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, not served here): a parsed
// SVGA movie. Only the header is known here (frame rate and frame count; see SVGAParser).
package com.opensource.svgaplayer

class SVGAVideoEntity(val FPS: Int, val frames: Int)
