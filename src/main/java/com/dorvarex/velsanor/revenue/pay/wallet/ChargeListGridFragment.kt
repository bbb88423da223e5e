/*
 * Shows the purchasable charge product tiers in a RecyclerView, either as a two-column vertical
 * grid or as a single horizontal row, and tracks which tier is selected. On view creation it sizes
 * the root and list and builds one of two adapters. It then fills the list at once from
 * WalletCache and fetches fresh products through IPayUIService. The fresh result is written back
 * to WalletCache, and the tier last marked for the current user in CommonPref is reselected. When
 * the recommend UI style is on, a product whose expand JSON sets recommend moves to the front and
 * takes a full row, and the item decoration shifts its column math to match. Hosts read the choice
 * through getCurrentProductInfo, save it with markLastChargeInfo, and must call
 * setOnItemClickListener before the view is created for clicks to reach the adapter.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.widget.adapters.GridLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.FlavorDiffConfigUtils
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.dorvarex.velsanor.revenue.pay.wallet.adapter.ChargeListGridAdapter
import com.dorvarex.velsanor.revenue.pay.wallet.adapter.ChargeListGridStyleOneAdapter
import com.dorvarex.velsanor.revenue.pay.wallet.adapter.IChargeListGridAdapter
import com.google.gson.Gson
import com.lorranex.turnover.pay.base.bean.ProductInfo
import app.log2.Log2
import org.json.JSONObject
import trace.TraceInfo
import service.ServiceLocator
import trycatch.TryCatchUtils
import tv.athena.core.sly.Sly
import tv.athena.util.common.SizeUtils
import com.dorvarex.velsanor.framework.util.CommonPref

/**
 * 充值列表界面
 */
class ChargeListGridFragment() : Fragment() {

    /**
     * Set by initCacheData when no usable cached list exists, and consumed once by loadProductList
     * to show a loading dialog only when the screen would otherwise stay empty.
     */
    private var needLoadDialog: Boolean = false
    /**
     * Held until initRecyclerView runs and then handed to the adapter; a listener set after
     * onViewCreated is stored but never attached.
     */
    private var onItemClickListener: BaseQuickAdapter.OnItemClickListener? = null
    /**
     * Either ChargeListGridAdapter or ChargeListGridStyleOneAdapter; the selection state is read
     * through the IChargeListGridAdapter cast, so both are expected to implement it.
     */
    private var adapter: BaseQuickAdapter<ProductInfo, BaseViewHolder>? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Set only through newInstance, which also stores it in arguments.
     */
    var chargeSource: ChargeSource = ChargeSource.WALLET_CHARGE
        private set
    private var isFirstCharge: Boolean = false

    /**
     * Formatted with the logged-in uid, so each account keeps its own last-charged cid, e.g. uid
     * 123 gives LAST_CHARGE_INFO_123.
     */
    private val lastChargeKeyFormat = "LAST_CHARGE_INFO_%s"
    /**
     * Taken in onCreate; the product-list success report sends the time from here to the arrival
     * of the result as costTime.
     */
    private var createTime = 0L
    private val gson = Gson()
    /**
     * Starts at 2 and is overwritten in initRecyclerView: 2 for VERTICAL or PAGE, 1 otherwise; the
     * item decoration and span lookup branch on it.
     */
    private var spanCount = 2

    private var showShadow: Boolean = true
    private var chargeListStyle: ChargeListStyle = ChargeListStyle.VERTICAL
    private var fromPopup = true

    private var showRecommendUiStyle = false
    /**
     * True only while setProductData has moved a recommended item to position 0, which makes every
     * later item sit one slot further in the column math.
     */
    private var recommendMoved = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log2.info(TAG, "onAttach")
        // Attach and detach are both reported to the pay UI service, so it sees when a charge list
        // is live.
        ServiceLocator.getService(IPayUIService::class.java)?.onChargeListAttach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createTime = System.currentTimeMillis()

        arguments?.let {
            fromPopup = it.getBoolean("fromPopup", true)
            isFirstCharge = it.getBoolean("isFirstCharge")
            // Always stored by newInstance, which replaces a null style with VERTICAL.
            chargeListStyle = it.getSerializable("chargeListStyle") as ChargeListStyle
            showShadow = it.getBoolean("showShadow")
            showRecommendUiStyle = it.getBoolean("showRecommendUiStyle")
            // Falls back to the value already on the instance when the argument is missing.
            chargeSource = it.getSerializable("chargeSource") as? ChargeSource ?: chargeSource
        }

        Sly.register(this)

        // 充值列表曝光上报
        val avChatInfo = ServiceLocator.getService(IAVChatStore::class.java)?.avChatInfo()?.value
        val fromGiftBoard = activity?.intent?.getBundleExtra("bundle")?.getBoolean("fromGiftBoard", false) ?: false
        // The exposure event below carries these fields as strings; a missing call info gives
        // targetUid and chatId "0" and role "0", notCall gives role "1", any other call gives role
        // "2".
        val from = if (fromGiftBoard) "2" else "0"
        val targetUid = "${avChatInfo?.targetUid ?: 0}"
        val sourceType = StatisticHelper.getSourceType().toString()
        val chatId = "${avChatInfo?.linkId ?: 0}"
        val role = if (avChatInfo == null) {
            "0"
        } else if (avChatInfo.notCall) {
            "1"
        } else {
            "2"
        }
        // The event ids are passed to IWellato exactly as written, followed by the fields built
        // above in this order.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("13001", "1004", from, targetUid, sourceType, chatId, role)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with Sly.register in onCreate, and the listener is dropped so the host is not held
        // past destruction.
        Sly.unregister(this)
        onItemClickListener = null
    }

    override fun onDetach() {
        super.onDetach()
        Log2.info(TAG, "onDetach")
        ServiceLocator.getService(IPayUIService::class.java)?.onChargeListDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log2.info(TAG, "onViewCreated chargeListStyle ${chargeListStyle}, isFirstCharge $isFirstCharge")

        recyclerView = view.findViewById(R.id.charge_list)

        val shadow = view.findViewById<View>(R.id.charge_shadow)
        shadow?.isVisible = showShadow

        // The order matters: the adapter must exist before initCacheData calls setProductData, and
        // initCacheData must set needLoadDialog before loadProductList reads it.
        adjustFragmentHeight(view)

        initRecyclerView(view)

        initCacheData()

        loadProductList()

        adjustListMargins()
    }

    private fun adjustListMargins() {
        // Only room and wallet sources change the margins; any other source keeps the layout's
        // values.
        if (chargeSource == ChargeSource.ROOM_CHARGE) {
            val params = (recyclerView?.layoutParams as RelativeLayout.LayoutParams)
            // The room list has its own background removed on top of the margin change.
            recyclerView?.background = null
            params.leftMargin = if (chargeListStyle == ChargeListStyle.HORIZONTAL) {
                5.dpToPx()
            } else {
                16.dpToPx()
            }
            params.rightMargin = if (chargeListStyle == ChargeListStyle.HORIZONTAL) {
                5.dpToPx()
            } else {
                16.dpToPx()
            }
            recyclerView?.layoutParams = params
        } else if (chargeSource == ChargeSource.WALLET_CHARGE) {
            val params = (recyclerView?.layoutParams as RelativeLayout.LayoutParams)
            params.leftMargin = if (chargeListStyle == ChargeListStyle.HORIZONTAL) {
                5.dpToPx()
            } else {
                15.dpToPx()
            }
            params.rightMargin = if (chargeListStyle == ChargeListStyle.HORIZONTAL) {
                5.dpToPx()
            } else {
                15.dpToPx()
            }
            recyclerView?.layoutParams = params
        }
    }

    private fun adjustFragmentHeight(view: View) {
        val fragmentRootView = view.findViewById<View>(R.id.charge_fragment_root)
        fragmentRootView?.apply {
            val lp = layoutParams

            // HORIZONTAL gets a fixed 170dp; VERTICAL, or a first charge with any style but
            // HORIZONTAL, gets 360dp capped at 45% of the screen height, e.g. a 2000px screen caps
            // at 900px, so 360dp at density 3 (1080px) becomes 900px.
            if (chargeListStyle == ChargeListStyle.HORIZONTAL) {
                lp.height = ScreenUtils.dpToPx(170)
            } else if (chargeListStyle == ChargeListStyle.VERTICAL || isFirstCharge) {
                val max = ScreenUtils.heightPixels * 9 / 20
                val ideal = ScreenUtils.dpToPx(360)
                lp.height = if (ideal > max) {
                    max
                } else {
                    ideal
                }
            } else {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    private fun loadProductList() {
        if (needLoadDialog) {
            needLoadDialog = false
            // The dialog is dismissed again on failure, on an empty result, or after the data is
            // set.
            LoadingDialogUtils.showLoadingDialog2(context)
        }
        val payUIService = ServiceLocator.getService(IPayUIService::class.java)
        payUIService?.getProductItemList(object : ITurnOverResult<ProductListResult> {
            override fun onFail(code: Int, msg: String?) {
                Log2.info(TAG, "拉取充值列表失败！$msg，code=$code")
                LoadingDialogUtils.dismissLoadingDialog2(context)

                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.revenue_request_fail)
            }

            override fun onSuccess(productListResult: ProductListResult) {
                Log2.info(TAG, "拉取充值列表成功！$isFirstCharge $productListResult")
                // A result that arrives after the fragment has been removed is dropped.
                if (!isAdded) return

                // The rest waits until the fragment is resumed, so cache writes, the report and
                // the list update happen only in the foreground.
                lifecycleScope.launchWhenResumed {
                    if (isFirstCharge.not()) {
                        // First-charge and normal lists use separate cache slots, matching the
                        // slot initCacheData reads.
                        WalletCache.instance.productResult = productListResult
                    } else {
                        WalletCache.instance.cachedProductResult = productListResult
                    }

                    ServiceLocator.getService(IPayUIService::class.java)?.let {
                        val currentUid = AccountManager.getLoggedInUserId()
                        val traceId = it.getRevenueTraceId()
                        val duration = System.currentTimeMillis() - createTime
                        val pageName = if (fromPopup) "popup" else "page"
                        it.reportRevenueEvent(
                                TraceInfo(
                                        event = "21801-0001",
                                        uid = currentUid,
                                        traceId = traceId,
                                        happenTime = System.currentTimeMillis(),
                                        srcPageId = pageName,
                                        costTime = duration
                                )
                        )
                    }

                    if (productListResult.productInfoList.isEmpty()) {
                        LoadingDialogUtils.dismissLoadingDialog2(context)
                        // An empty result still clears the adapter, replacing any cached items
                        // shown before.
                        setProductData(mutableListOf())

                        return@launchWhenResumed
                    }

                    Log2.info(TAG, gson.toJson(productListResult.productInfoList))

                    var displayList: MutableList<ProductInfo> = mutableListOf()
                    if (isFirstCharge) {
                        productListResult.productInfoList.size
                        displayList.addAll(productListResult.productInfoList)
                    } else {
                        displayList.addAll(productListResult.productInfoList)
                    }

                    LoadingDialogUtils.dismissLoadingDialog2(context)
                    setProductData(displayList)
                    // After setProductData has reordered the items, the last-charged cid is looked
                    // up in the final display order so its index matches the adapter.
                    adapter?.notifyDataSetChanged()

                    selectLastChargeInfo(displayList)
                }
            }
        })
    }

    private fun addItemDecoration() {
        // space is the full column gap (16dp in the grid, 10dp in the horizontal row); space8 is
        // the vertical gap between grid rows.
        val space = SizeUtils.dp2px(if (chargeListStyle == ChargeListStyle.HORIZONTAL) 10f else 16f)
        val space8 = SizeUtils.dp2px(8f)
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {

            /**
             * 根据RecyclerView里面的item的位置，动态设置分隔线的样式
             */
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                var bottom = 0
                val spanCount = this@ChargeListGridFragment.spanCount
                // The layout position is used, not the adapter position, so offsets follow what is
                // drawn.
                val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

                val itemCount = parent.adapter!!.itemCount

                val isLastRow = isLastRow(parent, itemPosition, itemCount, spanCount)
                val right: Int
                val left: Int
                if (this@ChargeListGridFragment.spanCount == 2) {
                    // Each item gets eachSpace split between its left and right so the two columns
                    // are equal width; with space 48px, eachSpace is 24, item 0 gets left 0 and
                    // right 24, and item 1 gets left 24 and right 0, which leaves a 48px gap
                    // between them.
                    val eachSpace = (spanCount - 1) * space / spanCount

                    // 推荐项被移到首位并占满一行时，其后的项按下移一位计算左右间距
                    if (showRecommendUiStyle && recommendMoved) {
                        if (itemPosition == 0) {
                            left = 0
                            // The full-width item 0 gets 0 on both sides (24 - 1 * 24 = 0); after
                            // it, item 1 is treated as a left column (left 0, right 24) and item 2
                            // as a right column (left 24, right 0).
                            right = eachSpace - (itemPosition + 1) % spanCount * (space - eachSpace)
                        } else {
                            left = (itemPosition + 1) % spanCount * (space - eachSpace)
                            right = eachSpace - left
                        }
                    } else {
                        left = itemPosition % spanCount * (space - eachSpace)
                        right = eachSpace - left
                    }

                    if (isLastRow) {
                        // The last row gets 50dp below it so the end of the list is not flush with
                        // the bottom edge.
                        bottom = 50.dpToPx()
                    } else {
                        bottom = space8
                    }
                } else {
                    right = 0
                    // In the single horizontal row, every item but the first has space on its left
                    // and none on the right.
                    left = if (itemPosition == 0) 0 else space
                }

                outRect.set(left, 0, right, bottom)
            }
        })
    }

    /**
     * 是否是最后一行
     */
    private fun isLastRow(parent: RecyclerView, pos: Int, itemCount: Int, spanCount: Int): Boolean {
        if (parent.layoutManager is GridLayoutManager) {
            var lines = itemCount / spanCount
            lines = if (itemCount % spanCount != 0) lines + 1 else lines
            val total = pos / spanCount + 1

            return if (lines == total) {
                true
            } else {
                false
            }
        }
        // Any layout manager that is not a grid reports no last row.
        return false
    }

    private fun setProductData(list: MutableList<ProductInfo>?) {
        if (showRecommendUiStyle && list != null && list.isNotEmpty()) {
            var targetItem: ProductInfo? = null

            for (item in list) {
                var recommend = false
                try {
                    // A missing, empty or malformed expand JSON counts as not recommended, and the
                    // error is only logged.
                    recommend = JSONObject(item.expand).optBoolean("recommend", false)
                } catch (e: Exception) {
                    Log2.info(TAG, "setNewData e:${e}")
                }

                if (recommend) {
                    targetItem = item
                    // Only the first recommended item in list order is moved.
                    break
                }
            }

            recommendMoved = false
            if (targetItem != null) {
                // The list is reordered in place before the adapter gets it, so callers see the
                // new order too.
                list.remove(targetItem)
                list.add(0, targetItem)

                recommendMoved = true
                if (adapter != null && spanCount == 2) {
                    // The moved item takes both columns and every other item one.
                    adapter!!.setSpanSizeLookup { _, position ->
                        if (position == 0) {
                            2
                        } else {
                            1
                        }
                    }
                }
            } else if (adapter != null && spanCount == 2) {
                // With no recommended item, any full-width lookup left from an earlier load is
                // cleared.
                adapter!!.setSpanSizeLookup(null)
            }
        }

        adapter?.setNewData(list)
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView(view: View) {
        if (chargeListStyle == ChargeListStyle.HORIZONTAL) {
            val list = view.findViewById<RecyclerView>(R.id.charge_list)
            val params = (list.layoutParams as RelativeLayout.LayoutParams)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            list.layoutParams = params
        }
        val style = FlavorDiffConfigUtils.getChargeListGridStyle2()
        // The style comes from flavor config; any value other than STYLE_0 selects the style-one
        // adapter.
        adapter = if (style == FlavorDiffConfigUtils.ChargeListGridStyle.STYLE_0.style) {
            ChargeListGridAdapter(chargeListStyle, showRecommendUiStyle)
        } else {
            ChargeListGridStyleOneAdapter(chargeListStyle, showRecommendUiStyle)
        }
        spanCount = if (chargeListStyle == ChargeListStyle.VERTICAL || chargeListStyle == ChargeListStyle.PAGE) 2 else 1
        val layoutManager = GridLayoutManagerWrapper(
            context,
            spanCount,
            if (spanCount == 2) GridLayoutManager.VERTICAL else GridLayoutManager.HORIZONTAL,
            false
        )
        recyclerView?.layoutManager = layoutManager

        onItemClickListener?.let {
            adapter?.setOnItemClickListener(it)
        }
        recyclerView?.adapter = adapter
        // The decoration is added once per view, since this runs only from onViewCreated.
        addItemDecoration()
    }

    fun markLastChargeInfo() {
        // Does nothing while no tier is selected.
        val product = getCurrentProductInfo()
        product?.let {
            Log2.info(TAG, "markLastChargeInfo ${it.cid}")
            val currentUid = AccountManager.getLoggedInUserId()
            val key = String.format(lastChargeKeyFormat, currentUid.toString())
            // The cid stored here is what selectLastChargeInfo looks for on the next successful
            // load.
            CommonPref.instance().putInt(key, it.cid)
        }
    }

    private fun initCacheData() {
        var cacheReady: Boolean
        if (isFirstCharge) {
            // The cache slot read here matches the one loadProductList writes for the same
            // isFirstCharge value.
            val cachedProductResult = WalletCache.instance.cachedProductResult
            cacheReady = cachedProductResult != null
            cachedProductResult?.let { productResult ->
                Log2.info(TAG, "initCacheData() first charge cache exist $isFirstCharge")
                if (productResult.productInfoList.isNotEmpty()) {
                    var displayList: MutableList<ProductInfo> = mutableListOf()
                    productResult.productInfoList.size
                    displayList.addAll(productResult.productInfoList)
                    if (displayList.isEmpty()) {
                        // This branch cannot be reached, because the list was just filled from a
                        // non-empty result.
                        needLoadDialog = true
                    }
                    setProductData(displayList)
                }
            }

            if (cacheReady.not()) {
                // A missing first-charge cache, or an empty one, leaves the list blank, so the
                // next load shows the dialog; an empty cache only fails to set the flag through
                // the check above.
                needLoadDialog = true
            }
        } else {
            val productResult = WalletCache.instance.productResult
            cacheReady = productResult != null

            productResult?.let {
                Log2.info(TAG, "initCacheData() cache exist $isFirstCharge")
                if (it.productInfoList.isEmpty()) {
                    needLoadDialog = true
                }
                // An empty cached list is still handed to the adapter, clearing it until the fetch
                // returns.
                setProductData(it.productInfoList)
            }

            if (cacheReady.not()) {
                needLoadDialog = true
            }
        }
    }

    private fun selectLastChargeInfo(productList: MutableList<ProductInfo>?) {
        TryCatchUtils.tryCatch({
            val currentUid = AccountManager.getLoggedInUserId()
            val key = String.format(lastChargeKeyFormat, currentUid.toString())
            // -1 is the default meaning nothing stored for this uid.
            val cid = CommonPref.instance().getInt(key, -1)
            Log2.info(TAG, "last charge cid $cid")
            if (cid == -1) {
                return@tryCatch
            }

            var index = -1
            productList?.forEachIndexed { i, info ->
                if (index == -1 && info.cid == cid) {
                    index = i
                }
            }

            Log2.info(TAG, "last charge select position $index")
            if (index == -1) return@tryCatch

            // It scrolls first, then sets the selection in a posted runnable so it applies after
            // the list has been laid out at the new position.
            recyclerView?.scrollToPosition(index)

            recyclerView?.post {
                adapter?.let {
                    (it as IChargeListGridAdapter).currentClickPosition = index
                    it.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_charge, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getCurrentProductInfo() : ProductInfo? {
        // With no selection the position is -1, and so is a missing or non-IChargeListGridAdapter
        // adapter, so no product is returned.
        return adapter?.getItem((adapter as? IChargeListGridAdapter)?.currentClickPosition ?: -1)
    }

    /** Loads the product list again from the server (after a purchase the tiers may change). */
    fun reload() {
        // The loading dialog appears only if initCacheData had set needLoadDialog and no earlier
        // load has consumed it.
        loadProductList()
    }

    /** Drops the selected tier, so getCurrentProductInfo() gives null until the user taps one. */
    fun clearSelection() {
        (adapter as? IChargeListGridAdapter)?.currentClickPosition = -1
        adapter?.notifyDataSetChanged()
    }

    fun isDefaultSelected() : Boolean {
        // With no adapter, or one that does not implement IChargeListGridAdapter, this reports
        // true.
        return (adapter as? IChargeListGridAdapter)?.defaultSelected ?: true
    }

    fun setOnItemClickListener(l: BaseQuickAdapter.OnItemClickListener) {
        // Must be called before onViewCreated; initRecyclerView is the only place the listener
        // reaches the adapter.
        onItemClickListener = l
    }

    companion object {
        private const val TAG = "ChargeListGridFragment"

        fun newInstance(
                from: ChargeSource,
                isFirstCharge: Boolean? = false,
                chargeListStyle: ChargeListStyle? = ChargeListStyle.VERTICAL,
                showShadow: Boolean = true,
                showRecommendUiStyle: Boolean = false,
                isFullPage: Boolean = false
        ): ChargeListGridFragment {
            val iabTestService = ServiceLocator.getService(IABTestService::class.java)
            // A null service or a non-true result counts as false.
            val uiAbTest = iabTestService?.isChargeRecommendProductUIShow().isTrueBoolean()
            Log2.info(TAG, "newInstance showRecommendUiStyle:${showRecommendUiStyle} uiAbTest:$uiAbTest")
            return ChargeListGridFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("fromPopup", !isFullPage)
                    putBoolean("isFirstCharge", isFirstCharge ?: false)
                    putBoolean("showShadow", showShadow)
                    // The recommend style is enabled only when both the caller and the A/B flag
                    // ask for it.
                    putBoolean("showRecommendUiStyle", showRecommendUiStyle && uiAbTest)
                    // A null style argument falls back to VERTICAL, so onCreate's cast always
                    // finds a value.
                    putSerializable("chargeListStyle", chargeListStyle ?: ChargeListStyle.VERTICAL)
                    putSerializable("chargeSource", from)
                }
                // chargeSource is also assigned directly on the instance.
                chargeSource = from
            }
        }
    }
}
