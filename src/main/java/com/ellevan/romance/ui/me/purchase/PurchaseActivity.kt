/*
 * Shows a store screen that lists three kinds of purchasable goods, each in its own grid, and
 * answers a successful purchase with a dialog and an analytics event. Launch extras are read once
 * into fields. initData then calls loadData, which asks the view model for shop types 3, 1 and 2,
 * refreshes the user's currency and fetches banner adverts. Each goods list arrives through its
 * own observer, is cached in a field, drawn by fillGoodsGrid and then checked by updateEmptyState
 * against the other two caches. Bus events for currency changes and successful payments keep the
 * currency view and the goods lists current while the screen is alive.
 */
package com.ellevan.romance.ui.me.purchase

import app.account.UserSession
import app.analytics.trackEvent
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.GridLayout
import app.binding.HomeBinding
import app.storage2.onClick
import com.applovin.exoplayer2.i.CallbackRouter
import com.gyf.immersionbar.ktx.immersionBar
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.baselibrary.widget.VTextView
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout
import com.ellevan.romance.R
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.databean.event.PaySuccessEvent
import com.ellevan.romance.databean.event.UserCurrencyChangeEvent
import com.ellevan.romance.databean.execute
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.widget.dialog.CommonDialog
import app.launch.PushCallback
import app.http.ApiServiceFactory
import app.purchase.PayClickListener
import app.purchase.RechargeSelectAction
import analytics.Analytics
import app.ui.setVisible
import app.util.ResourceHelper
import app.util.loadUrlWithOptions

class PurchaseActivity : BaseVMBindingActivity<PurchaseViewModel, HomeBinding>() {
    private val TAG = "PurchaseActivity-debug"
    /**
     * Stays -1 when the extra is absent; buildReportParams reports any value above -1, so index 0
     * is still sent.
     */
    private var bookId = -1
    private var chapterIndex = -1
    private var frameId: String? = null
    private var optionId: String? = null

    /**
     * Last list received per shop type. All three start null, and null counts as empty in
     * updateEmptyState.
     */
    private var giftPackages: List<ShopGoodsDetail>? = null
    private var keyPackages: List<ShopGoodsDetail>? = null
    private var gemPackages: List<ShopGoodsDetail>? = null

    override val viewModelClass: Class<PurchaseViewModel> = PurchaseViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_purchase

    override fun changeStatusBar() {
        immersionBar {
            transparentStatusBar()
        }
    }

    override fun initParam(intent: Intent?) {
        // With a null intent all four fields keep their defaults, and the report map carries none
        // of them.
        intent?.let {
            bookId = it.getIntExtra("book_id", -1)
            chapterIndex = it.getIntExtra("chapter_index", -1)
            frameId = it.getStringExtra("frame_id")
            optionId = it.getStringExtra("option_id")
        }
    }

    override fun initEvents() {
        // A currency change redraws only the currency view; the goods lists are not reloaded.
        FlowBus.getOrCreateEventBus(UserCurrencyChangeEvent::class.java).observe(this) {
            mBinding.currencyView.loadCurrencies()
        }
        FlowBus.getOrCreateEventBus(PaySuccessEvent::class.java).observe(this) {
            // Reloads with false, so the loading overlay is not shown and the current grids stay
            // visible while the new lists arrive.
            loadData(false)
        }
    }

    override fun initView() {
        mBinding.refreshLayout.setColorSchemeResources(R.color.color_FF4E9FFF)
        mBinding.currencyView.loadCurrencies()
        trackEvent("rechargepage_show", null)
    }

    override fun initListener() {
        mBinding.iconImage.onClick {
            finish()
        }
        mBinding.refreshLayout.setOnRefreshListener(CallbackRouter(this, 3))
        mBinding.pslState.setOnPageStateClickListener(object : PageStateLayout.PageStateListener {
            // Every retry tap on the state layout reloads without the loading overlay.
            override fun onDataErrorClick() {
                loadData(false)
            }

            override fun onEmptyClick() {
                loadData(false)
            }

            override fun onNetErrorClick() {
                loadData(false)
            }
        })
    }

    override fun initData() {
        // Only this first load shows the loading overlay.
        loadData(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Type 3 fills the middle grid, type 1 the top and type 2 the bottom. The request order in
        // loadData does not decide where a list is drawn.
        viewModel.goodsListType3.observe(this) {
            giftPackages = it
            fillGoodsGrid(
                shopType = 3,
                goodsContainer = mBinding.gridMiddle,
                goodsList = it,
                titleTextView = mBinding.itemTextTwo
            )
            updateEmptyState()
        }
        viewModel.goodsListType2.observe(this) {
            keyPackages = it
            fillGoodsGrid(
                shopType = 2,
                goodsContainer = mBinding.gridBottom,
                goodsList = it,
                titleTextView = mBinding.itemTextThree
            )
            updateEmptyState()
        }
        viewModel.goodsListType1.observe(this) {
            gemPackages = it
            fillGoodsGrid(
                shopType = 1,
                goodsContainer = mBinding.gridTop,
                goodsList = it,
                titleTextView = mBinding.itemTextOne
            )
            updateEmptyState()
        }
        viewModel.purchaseResult.observe(this) {
            // Only state 1 is handled; any other purchase state shows nothing and logs nothing.
            if (it.state == 1) {
                if (it.shopType == 3) {
                    CommonDialog.createWithText(
                        title = ResourceHelper.getString(R.string.purchase_successful),
                        text = ResourceHelper.getString(R.string.congratulations_on),
                        positiveText = ResourceHelper.getString(R.string.ok_got_it),
                        negativeText = null,
                        positiveListener = {
                        },
                        negativeListener = null,
                    ).showSafely(supportFragmentManager)
                } else {
                    // The item name is formatted into the message and its first occurrence is
                    // coloured. For a name of length 8 found at index 12, characters 12 to 20 are
                    // coloured. A null name becomes "", which indexOf finds at 0, giving a
                    // zero-length span that colours nothing.
                    val spanText = SpannableString(String.format(ResourceHelper.getString(R.string.the_item_you), it.name ?: ""))
                    // The search runs on the plain text, and -1 (name not found in the formatted
                    // string) skips the span.
                    spanText.toString().indexOf(it.name ?: "").let { startIndex ->
                        if (startIndex != -1) {
                            spanText.setSpan(
                                ForegroundColorSpan(ResourceHelper.getColor(R.color.color_CBB367)),
                                startIndex,
                                startIndex + (it.name?.length ?: 0),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    CommonDialog.create(
                        title = ResourceHelper.getString(R.string.purchase_successful),
                        message = spanText,
                        positiveText = ResourceHelper.getString(R.string.ok_got_it),
                        negativeText = null,
                        positiveListener = { },
                        negativeListener = null
                    ).showSafely(supportFragmentManager)
                }
                // Launch extras plus the order id, sent as "" when the result has none.
                val params = buildReportParams()
                params["oid"] = it.orderId ?: ""
                Analytics.logEvent("recharge_succ", params)
            }
        }
    }

    /**
     * 构建上报参数
     */
    fun buildReportParams(): MutableMap<String, String> {
        // Only extras that were set are added, so the map can be empty.
        val params = mutableMapOf<String, String>()
        if (bookId > -1) {
            params["book_id"] = bookId.toString()
        }
        if (chapterIndex > -1) {
            params["chapter_index"] = chapterIndex.toString()
        }
        frameId?.let { params["frame_id"] = it }
        optionId?.let { params["option_id"] = it }
        return params
    }

    fun loadData(showState: Boolean) {
        if (showState) {
            mBinding.pslState.showLoading()
        }
        // The three requests are not awaited in turn; each result reaches its own observer in
        // whatever order it arrives.
        viewModel.loadGoods(3)
        viewModel.loadGoods(1)
        viewModel.loadGoods(2)
        UserSession.refreshCurrency()
        // The first block requests adverts for 8 and passes advent_list, which may be null, to the
        // banner. The second block hands the banner null instead.
        PushCallback.launchScoped({
            val response = ApiServiceFactory.createApiService().getAdvertAdvent(8).execute()
            mBinding.bannerView.setAdverts(response?.advent_list)
        }, {
            mBinding.bannerView.setAdverts(null)
        })

    }

    private fun fillGoodsGrid(
        shopType: Int,
        goodsContainer: GridLayout,
        goodsList: List<ShopGoodsDetail>?,
        titleTextView: VTextView
    ) {
        // A null or empty list hides both the grid and its title. Cards from an earlier load stay
        // attached but hidden.
        if (goodsList.isNullOrEmpty()) {
            goodsContainer.setVisible(false)
            titleTextView.setVisible(false)
            return
        }
        goodsContainer.setVisible(true)
        titleTextView.setVisible(true)
        // Clears the previous cards so a reload does not append duplicates.
        goodsContainer.removeAllViews()
        goodsList.forEach { goods ->
            if (goods.skuDetails == null) {
                // Goods without skuDetails get no card. If every item lacks it, the grid and title
                // are shown with no cards.
                return@forEach
            }
            val action = RechargeSelectAction(this, shopType, goods)

            // 创建商品卡片视图
            val itemView = when (shopType) {
                // Type 3 gets the special package card. All other types use the generic item view.
                3 -> PurchaseSpecialPackageView(this, null).apply {
                    goods.skuDetails?.let { skuDetails ->
                        binding.endImageView.loadUrlWithOptions(
                            goods.icon,
                            fallback = R.drawable.ic_me_svip
                        )
                        // 显示节日标记
                        if (!goods.festival.isNullOrEmpty() && !goods.festival_icon.isNullOrEmpty()) {
                            // The festival badge shows only when both the festival name and its
                            // icon are non-empty.
                            binding.startImageView.setVisible(true)
                            binding.startImageView.loadUrlWithOptions(goods.festival_icon, 0)
                        } else {
                            binding.startImageView.setVisible(false)
                        }
                        // 显示道具列表
                        binding.footerLayout.removeAllViews()
                        // The footer is cleared first, then gets one row per present prop. A null
                        // list leaves it empty.
                        goods.present_prop_list?.forEach { prop ->
                            val propView = SpecialPackagePropItemView(context, null)
                            propView.setData(prop)
                            binding.footerLayout.addView(propView)
                        }
                        // The price comes from the one-time offer and is null when the item has
                        // none.
                        binding.titleView.text = skuDetails.oneTimePurchaseOfferDetails?.formattedPrice
                        // Only containerLayout starts the payment, through the action built for
                        // this item and shop type.
                        binding.containerLayout.onClick(block = PayClickListener(action))
                    }
                }
                else -> PurchaseItemView(this, null).apply {
                    bind(goods, action)
                }
            }
            // 设置布局参数
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Adds a 2 dp gap to the right of each card.
                rightMargin = ResourceHelper.dpToPx(2)
            }
            goodsContainer.addView(itemView, params)
        }
    }

    /**
     * 更新空状态
     */
    private fun updateEmptyState() {
        // Every list arrival stops the pull-to-refresh spinner, so the first of the three
        // responses ends it.
        mBinding.refreshLayout.isRefreshing = false
        // The check uses the caches as they stand. If the gift list arrives empty while the other
        // two are still null, the empty state shows until a non-empty list arrives and switches
        // the screen to content.
        if (giftPackages.isNullOrEmpty() && keyPackages.isNullOrEmpty() && gemPackages.isNullOrEmpty()) {
            mBinding.pslState.showEmpty()
        } else {
            mBinding.pslState.showContent()
        }
    }
}
