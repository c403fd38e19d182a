// Stand-in for the particle view library com.valroro.particle (only its generated R classes are in the
// tree; no source and no registry serves it). Its API is unknown beyond what the app reads: the
// particle animator, null while none runs. This view draws no particles.
package com.valroro.particle

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View

open class ParticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var animator: Animator? = null
}
