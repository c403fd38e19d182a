/*
 * Adapts a ShopGoods result to the success callback by passing only the first list entry. It
 * passes null when the goods or the list are null or the list is empty.
 */
package app.misc

import com.ellevan.romance.databean.ShopGoods
import com.ellevan.romance.databean.ShopGoodsDetail

class ShopGoodsSuccessCallback(
    private val success: ((ShopGoodsDetail?) -> Unit)?
) : (ShopGoods?) -> Unit {

    override fun invoke(shopGoods: ShopGoods?) {
        success?.invoke(shopGoods?.shop_goods_list?.getOrNull(0))
    }
}
