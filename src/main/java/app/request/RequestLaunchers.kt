/*
 * Each function pairs one request with its callbacks and starts it. A null scope is passed to
 * launchScoped unchanged, and completeAdTask and syncData pass no scope at all. Several wrap the
 * caller's callback so that a broad response reaches it as a narrower type:
 * ParsePropDetailResponse delivers a PropDetailBean from a message page, FirstTaskDetailHandler a
 * TaskDetail from the task fetch, and ShopGoodsSuccessCallback a ShopGoodsDetail from the goods.
 */
package app.request

import app.http.ApiServiceFactory
import app.launch.PushCallback
import app.misc.ShopGoodsSuccessCallback
import com.ellevan.baselibrary.base.mvvm.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.ellevan.romance.databean.AdTaskComplete
import com.ellevan.romance.databean.PreOrderRequest
import com.ellevan.romance.databean.PropDetailBean
import com.ellevan.romance.databean.ShopGoods
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.databean.SignCfgResponse
import com.ellevan.romance.databean.TaskDetail
import com.ellevan.romance.databean.execute
import com.ellevan.romance.http.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Requests launched in one call through PushCallback.launchScoped; each returns its Job.

fun loadSignConfig(
    scope: CoroutineScope? = null,
    onSuccess: ((SignCfgResponse?) -> Unit)? = null,
    onError: ((ApiException) -> Unit)? = null
): Job = PushCallback.launchScoped({ SignConfigLoader().loadSignConfig(onSuccess) }, onError, scope = scope)

/**
 * Launched without a scope argument, so it takes launchScoped's default scope; a failure goes to
 * onError.
 */
fun completeAdTask(
    onSuccess: ((AdTaskComplete?) -> Unit)?,
    onError: ((ApiException) -> Unit)?
): Job = PushCallback.launchScoped({
    onSuccess?.invoke(ApiServiceFactory.createApiService().completeAdTask().execute())
}, onError)

/**
 * The prop present to the user is the first message of a system-message page.
 */
fun loadPropDetail(
    scope: CoroutineScope?,
    category: Int,
    time: Long,
    count: Int,
    onSuccess: ((PropDetailBean?) -> Unit)?
): Job = PushCallback.launchScoped(UnreadMessageFetch(category, time, count, ParsePropDetailResponse(onSuccess)), scope = scope)

/**
 * A null scene is passed on to fetchTaskList unchanged.
 */
fun loadFirstTaskDetail(
    scope: CoroutineScope?,
    scene: Int?,
    onSuccess: ((TaskDetail?) -> Unit)?
): Job = PushCallback.launchScoped({ fetchTaskList(scene, FirstTaskDetailHandler(onSuccess)) }, scope = scope)

/**
 * Home page start-up call; its body is not used.
 */
fun syncData(): Job = PushCallback.launchScoped({ fetchRawResponse(null) })

/**
 * The scene argument of PurchaseGoodsLoader.load is null here, unlike launchPurchase, which passes
 * its scene with shop type 3.
 */
fun getShopGoods(
    scope: CoroutineScope?,
    shopType: Int,
    onSuccess: ((ShopGoods?) -> Unit)?,
    onFail: ((ApiException) -> Unit)?
): Job = PushCallback.launchScoped({ PurchaseGoodsLoader.load(shopType, null, onSuccess) }, onFail, scope = scope)

/**
 * Creates the server order for a product before the billing flow starts.
 */
fun requestPurchase(
    productId: String,
    scope: CoroutineScope?,
    onSuccess: ((Any?) -> Unit)?,
    onFail: ((ApiException) -> Unit)?
): Job = PushCallback.launchScoped({
    // The result, typed Any?, reaches onSuccess exactly as returned; onFail is the error handler
    // for the order request.
    onSuccess?.invoke(ApiServiceFactory.createApiService().createPreOrder(PreOrderRequest(productId)).execute())
}, onFail, scope = scope)

/**
 * Loads the gift packages (shop type 3, the goods NewbiePackageDialog buys) offered for a scene and
 * hands over the first one; failures are ignored.
 */
fun BaseViewModel.launchPurchase(scene: Int, success: (ShopGoodsDetail?) -> Unit) {
    // Running in viewModelScope ties the request to the view model, which cancels it when cleared.
    // No error handler is passed.
    trackJob(PushCallback.launchScoped({ PurchaseGoodsLoader.load(3, scene, ShopGoodsSuccessCallback(success)) }, scope = viewModelScope))
}
