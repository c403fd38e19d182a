/*
 * Routes a prop purchase from the visual reading screen. A goods detail, when present, is opened
 * directly. Otherwise the purchase screen gets the book, chapter, frame, option and prop type this
 * callback was built with.
 */
package prirelin

import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity
import com.ellevan.romance.utils.RouteUtils

/**
 * 视觉阅读道具购买回调处理类
 */
class PropPurchaseCallback(
    private val activity: PrireLinReadingActivity,
    private val propType: Int,
    private val bookId: Int?,
    private val chapterIdx: Int?,
    private val frameId: String?,
    private val optionId: String?
) : (ShopGoodsDetail?) -> Unit {
    
    /**
     * 处理道具购买回调
     * 
     * @param detail 商品详情，不为null时打开该商品，为null时按道具类型及相关参数跳转
     */
    override fun invoke(detail: ShopGoodsDetail?) {
        // The nullable context fields are passed on as they are, so a null book or chapter reaches
        // openPurchase unchanged.
        if (detail != null) {
            // 有详情时，打开该商品
            RouteUtils.openGoods(activity, detail)
        } else {
            // 无详情时，传递道具类型和相关参数
            RouteUtils.openPurchase(activity, bookId, chapterIdx, frameId, optionId, propType)
        }
    }
}
