/*
 * Chains a NewbiePackageDialog's two animations: on finish, it looks up the idle animation by the
 * shown goods' gid.
 */
package callback

import com.ellevan.romance.ui.main.dialog.NewbiePackageDialog
import com.opensource.svgaplayer.SVGACallback

/**
 * When the package's intro animation has played, the idle animation of the same gid loops.
 */
class GiftSvgaCallback(private val dialog: NewbiePackageDialog) : SVGACallback {
    override fun onFinished() {
        // No goods, no gid, or no idle entry for that gid leaves the finished animation as it is.
        val idle = dialog.goods?.gid?.let { dialog.idleSvgaByGid[it] } ?: return
        dialog.binding.svgaView.loadSvga(idle, 0)
    }

    override fun onPause() {}

    override fun onRepeat() {}

    override fun onStep(frame: Int, percentage: Double) {}
}
