/*
 * Loads the shop goods lists and runs purchases for the purchase screens. loadGoods fetches goods
 * of one type from the server, resolves them through ShopGoodsLoader, and posts them to the
 * LiveData matching that type. purchase first requests the purchase from the server and launches
 * the BillingManager payment flow only after that succeeds. Every outcome posts a PurchaseResult
 * tagged with the caller's shop type. stateLiveData is set to true when a purchase starts and back
 * to false on each callback and on request failure.
 */
package com.ellevan.romance.ui.me.purchase

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.billing.PurchaseCallback
import app.request.ShopGoodsLoader
import app.request.getShopGoods
import app.request.requestPurchase
import app.util.ResourceHelper
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import com.ellevan.romance.R
import com.ellevan.romance.databean.PurchaseResult
import com.ellevan.romance.databean.ShopGoodsDetail

open class PurchaseViewModel : BaseViewModel() {
    val goodsListType2 = MutableLiveData<List<ShopGoodsDetail>>()

    val goodsListType1 = MutableLiveData<List<ShopGoodsDetail>>()

    val goodsListType3 = MutableLiveData<List<ShopGoodsDetail>>()

    /**
     * The result LiveData is created lazily, on first access through purchaseResult.
     */
    private val purchaseResultLazy = lazy { MutableLiveData<PurchaseResult>() }
    val purchaseResult: MutableLiveData<PurchaseResult>
        get() = purchaseResultLazy.value

    /**
     * Both failure paths post null, so observers must handle a null list for the requested type.
     */
    fun loadGoods(type: Int) {
        trackJob(getShopGoods(viewModelScope, type,
            onSuccess = { goodsList ->
                ShopGoodsLoader.loadShopGoods(goodsList?.shop_goods_list, {
                    updateGoodsList(type, it)
                }) {
                    updateGoodsList(type, null)
                }
            },
            onFail = {
                updateGoodsList(type, null)
                it.message
            }
        ))
    }

    /**
     * Types 1, 2 and 3 each map to one LiveData. Any other type is ignored. postValue is used, so
     * this is callable from background callbacks.
     */
    fun updateGoodsList(type: Int, product: List<ShopGoodsDetail>?) {
        when (type) {
            1 -> goodsListType1.postValue(product)
            2 -> goodsListType2.postValue(product)
            3 -> goodsListType3.postValue(product)
        }
    }

    fun purchase(type: Int, detail: ShopGoodsDetail?, activity: Activity) {
        // A missing detail or product_id returns without touching stateLiveData or purchaseResult.
        if (detail == null || detail.product_id == null) {
            return
        }
        val productId = detail.product_id
        stateLiveData.postValue(true)
        // The billing flow starts only inside onSuccess, after the server request succeeds.
        trackJob(requestPurchase(productId, viewModelScope, onSuccess = {
            val billingManager = BillingManager.instance
            billingManager.launchPay(activity, detail.product_id, object : PurchaseCallback {
                override fun onCancel() {
                    stateLiveData.postValue(false)
                    // A cancelled payment posts state 3, and a failed payment posts state 2 below.
                    purchaseResult.postValue(
                        PurchaseResult(
                            shopType = type,
                            state = 3,
                        )
                    )
                }

                override fun onFail(message: String) {
                    stateLiveData.postValue(false)
                    purchaseResult.postValue(
                        PurchaseResult(
                            shopType = type,
                            state = 2,
                        )
                    )
                }

                override fun onSuccess(orderId: String) {
                    stateLiveData.postValue(false)
                    var name = detail.name
                    // The displayed amount prefers a positive activity_amount. For example,
                    // activity_amount 50 and amount 40 give 50. A festival containing "ticket"
                    // forces amount, giving 40.
                    var amount = if (detail.activity_amount > 0) {
                        detail.activity_amount
                    } else {
                        detail.amount
                    }
                    if (detail.festival?.contains("ticket") == true) {
                        amount = detail.amount
                    }
                    // With a positive amount, the name becomes the count plus a unit: diamond for
                    // prop id 1, golden_keys for everything else, for example "50 " followed by
                    // that string. Otherwise detail.name is kept.
                    if (amount > 0) {
                        name =
                            amount.toString() + " " + (if (detail.goods_prop_id == 1) {
                                ResourceHelper.getString(R.string.diamond)
                            } else {
                                ResourceHelper.getString(R.string.golden_keys)
                            })
                    }
                    purchaseResult.postValue(
                        PurchaseResult(
                            shopType = type,
                            state = 1,
                            name = name,
                            orderId = orderId
                        )
                    )
                }
            })
        }, onFail = {
            stateLiveData.postValue(false)
        }))
    }
}
