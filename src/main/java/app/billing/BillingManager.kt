/*
 * Runs in-app purchases through one Play Billing client held by a lazily built shared instance.
 * launchPay connects if needed, looks up the product and opens the store flow. queryPurchases and
 * verifyPurchase feed owned purchases to handlePurchase, which uploads the order and then asks the
 * server for the payment result. The consumedTokens set is the shared state between these steps:
 * verifyPurchase adds a token before handling, and either server step removes it on failure.
 * Failures reach the caller's PurchaseCallback through onPurchaseFailed.
 */
package app.billing

import android.app.Activity
import android.content.Context
import app.launch.PushCallback
import app.request.OrderUploader
import app.request.PayResultQuery
import app.storage2.KvStore
import app.util.ResourceHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.applovin.exoplayer2.a.h0_2
import com.applovin.exoplayer2.a.o0_2
import com.ellevan.romance.App
import com.ellevan.romance.databean.UploadOrderResponse
import com.tencent.mmkv.MMKV

class BillingManager(context: Context?) {
   var listener: PurchaseCallback? = null
   var pendingRequest: RetryCountdown? = null
   var pendingOrders: HashMap<String, String> = HashMap()
   /**
    * Purchase tokens already handled, kept until consumed so the same purchase is not processed
    * twice; a failed check drops its token so that RetryCountdown tries it again.
    */
   val consumedTokens: HashSet<String> = HashSet()

   /**
    * Opened on first use, so the store is only touched once removeOrder or clearAll runs.
    */
   val orderKv: MMKV by lazy {
      KvStore.getInstance().getKv("order.mmkv")
   }

   /**
    * Assigned once in init; every call here goes through this client, whose connection launchPay
    * opens on demand.
    */
   var billingClient: BillingClient

   companion object {
      /**
       * Built on first access with the application instance, so all callers share one client, one
       * listener and one token set.
       */
      val instance: BillingManager by lazy { BillingManager(App.instance) }
   }

   /**
    * A null context makes requireNotNull throw here, so the instance cannot be built without one.
    */
   init {
      this.billingClient =
         BillingClient.newBuilder(requireNotNull(context) { "Please provide a valid Context." })
            .setListener(h0_2(this, 6))
            .enablePendingPurchases()
            .build()
   }


   // 移除订单
   fun removeOrder(orderId: String) {
      // Drops the order from memory and from the persistent store, where the order id itself is
      // the key.
      pendingOrders.remove(orderId)
      KvStore.getInstance().removeKey(orderId, orderKv)
   }

   fun clearAll() {
      pendingOrders.clear()
      // This empties the whole order.mmkv store, not just the keys that were in the map.
      KvStore.getInstance().clearAll(orderKv)
   }

   /**
    * Only makes sure the client is connected before running success_; the overload below passes
    * the purchase step as success_.
    */
   fun launchPay(success_: () -> Unit, fail_: ((result: String) -> Unit)?) {
      // 1. 检查 Google Play 服务是否可用
      if (!BillingAvailability.isGooglePlayAvailable()) {
         ResourceHelper.showToast("You need install or update Google Play service to start pay!")
         fail_?.invoke("can not connect to Google Pay")
         return
      }

      // 2. 如果已经连接好，直接继续支付
      if (this.billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
         // A client that is already connected skips startConnection, so success_ runs at once on
         // the calling thread.
         success_.invoke()
         return
      }

      // 3. 启动计费客户端连接
      this.billingClient.startConnection(object : BillingClientStateListener {
         override fun onBillingSetupFinished(result: BillingResult) {
            // 成功连接到 Google Play
            if (result.responseCode == 0) {
               success_.invoke()
            } else if (result.responseCode == 3) {
               fail_?.invoke("Google Pay is not available")
            } else {
               // Any other code ends up in the message, e.g. code 2 gives "Google Pay can not
               // setUp==>2".
               fail_?.invoke("Google Pay can not setUp==>${result.responseCode}")
            }
         }

         // The library also calls this when a working connection drops later, so fail_ can follow
         // an earlier success_.
         override fun onBillingServiceDisconnected() {
            // 连接断开
            fail_?.invoke("can not connect to Google Pay")
         }
      })
   }

   /**
    * Starts the store's purchase flow for productId once the client is connected; callback hears
    * how it ends (see PurchaseCallback).
    */
   fun launchPay(activity: Activity, productId: String, callback: PurchaseCallback) {
      // Set before connecting so that failures from every later step reach this callback; a new
      // launch replaces the callback of an earlier one.
      listener = callback
      launchPay({
         queryProductDetails(listOf(productId), { details ->
            val params = BillingFlowParams.newBuilder()
               .setProductDetailsParamsList(
                  listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details[0]).build())
               )
               .build()
            val result = billingClient.launchBillingFlow(activity, params)
            // A non-OK result means the flow never opened; OK only means it started, and the
            // outcome arrives later, outside this method.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
               onPurchaseFailed(result.responseCode, result.debugMessage)
            }
         }, { message ->
            onPurchaseFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, message)
         })
      }, { message ->
         onPurchaseFailed(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, message)
      })
   }

   /**
    * Every failure reaches the listener as onFail, and the listener is cleared so a single
    * purchase is reported only once.
    */
   fun onPurchaseFailed(code: Int, message: String?) {
      // The message wins over the code, so the code shows only when the message is null, e.g. (6,
      // null) reports "6".
      listener?.onFail(message ?: code.toString())
      listener = null
   }

   /**
    * Only the first product is used, and a purchase with no products or no orderId is ignored. The
    * two server steps run in order: OrderUploader records the order, then PayResultQuery checks
    * the payment under the order id the server returned.
    */
   fun handlePurchase(purchase: Purchase) {
      val products = purchase.products
      if (products.size > 0) {
         val productId = products[0]
         val transactionId = purchase.orderId
         if (transactionId != null) {
            val onUploaded: (UploadOrderResponse?) -> Unit = { response ->
               if (response != null) {
                  val orderId = response.order_id
                  if (orderId != null) {
                     val purchaseToken = purchase.purchaseToken
                     // For product p1, orderId T1 and token k, a response with order_id 42 starts
                     // PayResultQuery(42, k, T1, p1, ...), whose success goes to
                     // PurchaseSuccessAction.
                     PushCallback.launchScoped(
                        PayResultQuery(
                           orderId,
                           purchaseToken,
                           transactionId,
                           productId,
                           PurchaseSuccessAction(this, orderId, purchase)
                        ),
                        {
                           // Freeing the token lets a later queryPurchases pass verifyPurchase's
                           // check and try this purchase again.
                           consumedTokens.remove(purchaseToken)
                           PurchaseErrorAction(this)(it)
                        }
                     )
                  }
               }
            }

            PushCallback.launchScoped(
               { OrderUploader(productId, transactionId, onUploaded).upload() },
               {
                  // Upload failure frees the token the same way and reports code 4 with the
                  // exception's message.
                  consumedTokens.remove(purchase.purchaseToken)
                  onPurchaseFailed(4, it.message)
                  it.message
               }
            )
         }
      }
   }

   // 查询所有产品价格
   fun queryProductDetails(
      productIds: List<String>,
      success_: (List<ProductDetails>) -> Unit,
      fail_: (result: String) -> Unit
   ) {
      // An empty list fails at once without touching the client.
      if (productIds.isEmpty()) {
         fail_.invoke("productId is not available!")
         return
      }
      // 创建 QueryProductDetailsParams.Product 对象
      val productList = productIds.map {
         // Every id is queried with type inapp, the same type that queryPurchases uses.
         QueryProductDetailsParams.Product.newBuilder()
            .setProductId(it)
            .setProductType("inapp") // 设置产品类型
            .build()
      }

      val param_ = QueryProductDetailsParams.newBuilder()
         .setProductList(productList)
         .build()

      this.billingClient.queryProductDetailsAsync(param_, o0_2(success_, fail_))
   }

   //查询所有订单
   fun queryPurchases() {
      // 0. 检查 Google Play 服务是否可用
      if (!BillingAvailability.isGooglePlayAvailable()) {
         // Without Play services only a toast is shown, since this method has no callback to
         // report to.
         ResourceHelper.showToast("You need install or update Google Play service to start pay!")
         return
      }
      // 创建查询参数
      val params = QueryPurchasesParams.newBuilder()
         .setProductType("inapp")
         .build()

      // 发起异步查询
      this.billingClient.queryPurchasesAsync(
         params,
         PurchasesResponseListener { _, purchases -> purchases.forEach { verifyPurchase(it) } }
      )
   }

   /**
    * Checks an owned, paid purchase with the server unless its token is already being handled.
    */
   fun verifyPurchase(purchase: Purchase) {
      // add returns false for a token already in the set, so a purchase found again while it is
      // handled is skipped; purchases in other states are skipped without recording the token, so
      // the next query checks them again.
      if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && consumedTokens.add(purchase.purchaseToken)) {
         handlePurchase(purchase)
      }
   }
}
