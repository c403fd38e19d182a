// Stand-in for SVGAPlayer-Android (not served here): what SVGAImageView tells about its playback.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()

    fun onFinished()

    fun onRepeat()

    fun onStep(frame: Int, percentage: Double)
}
