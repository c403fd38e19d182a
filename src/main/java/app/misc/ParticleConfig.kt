/*
 * Holds shared particle settings: seven fixed drawable ids, the real display height read once from
 * the window service, that height as a ratio, and a weak handle to the last ParticleView laid over
 * a root by attach. The weak reference does not keep the view alive once its root drops it.
 */
package app.misc

import android.content.Context
import android.graphics.Point
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.Utils
import com.valroro.particle.ParticleView
import com.ellevan.romance.R
import java.lang.ref.WeakReference

object ParticleConfig {

    val particleDrawableIds = intArrayOf(
        R.drawable.icon_particles_0, R.drawable.icon_particles_1,
        R.drawable.icon_particles_2, R.drawable.icon_particles_3,
        R.drawable.icon_particles_4, R.drawable.icon_particles_5,
        R.drawable.icon_particles_6
    )

    var particleViewRef: WeakReference<ParticleView>? = null

    /**
     * Computed once, on first read, from the app context. getRealSize gives the full display
     * height. It stays -1 when the window service is missing.
     */
    val screenHeight: Int by lazy {
        val wm = Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (wm == null) -1 else Point().let { pt ->
            wm.defaultDisplay.getRealSize(pt)
            pt.y
        }
    }

    val screenHeightRatio: Float by lazy {
        // Example: a height of 3248 gives 2.0. A missing window manager (-1) gives a negative
        // ratio.
        screenHeight / 1624f
    }

    /**
     * Lays a full-size particle view over root and keeps it in particleViewRef.
     */
    fun attach(root: ViewGroup) {
        val particleView = ParticleView(root.context)
        root.addView(particleView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        particleViewRef = WeakReference(particleView)
    }
}
