/*
 * Callback that ignores the list it receives and shows a NewbiePackageDialog for the goods given
 * at construction, through the activity's support fragment manager.
 */
package app.util

import androidx.fragment.app.FragmentActivity
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.ui.main.dialog.NewbiePackageDialog

class NewbiePackageShower(
    private val goods: ShopGoodsDetail,
    private val activity: FragmentActivity
) :
    Function1<List<ShopGoodsDetail>, Unit> {
    override fun invoke(it: List<ShopGoodsDetail>) {
        val dialog = NewbiePackageDialog(goods)
        dialog.showSafely(activity.supportFragmentManager)
    }
}
