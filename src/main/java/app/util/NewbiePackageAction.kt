/*
 * Callback that ignores a null goods detail. Otherwise it passes the single detail to
 * ShopGoodsLoader, with a NewbiePackageShower for that detail as the second argument and null as
 * the third.
 */
package app.util

import androidx.fragment.app.FragmentActivity
import app.request.ShopGoodsLoader
import com.ellevan.romance.databean.ShopGoodsDetail

class NewbiePackageAction(private val activity: FragmentActivity) :
    Function1<ShopGoodsDetail?, Unit> {
    override fun invoke(detail: ShopGoodsDetail?) {
        if (detail != null) {
            ShopGoodsLoader.loadShopGoods(
                listOf(detail),
                NewbiePackageShower(detail, activity),
                null
            )
        }
    }
}
