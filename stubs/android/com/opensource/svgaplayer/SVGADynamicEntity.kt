// Stand-in for SVGAPlayer-Android (not served here): replacement images and texts for a movie's
// sprites; the app sets none.
package com.opensource.svgaplayer

class SVGADynamicEntity
