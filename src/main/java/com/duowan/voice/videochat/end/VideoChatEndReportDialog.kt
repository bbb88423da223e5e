/*
 * Shows a post-call report dialog where the user rates the call with stars, ticks reasons from a
 * list and may type a short reason, then sends the report to the server. Arguments supply the
 * connection id, target uid and the normal flag. Each star tap rebuilds the reason list from the
 * config array keyed by the star count, and both selection lists are cleared each time. Submitting
 * joins the chosen reasons, launches the network report on the lifecycle scope and fires analytics
 * events without waiting for the result. Opening the soft keyboard shifts the window up so the
 * bottom of the dialog stays above it.
 */
package com.duowan.voice.videochat.end

import android.graphics.Rect
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountManager
import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation
import com.dorvarex.velsanor.service.request.send
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatEditTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.adapters.GridLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.norvino.feedback.IFeedback
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.log2.Log2
import retrofit2.Call
import retrofit2.Response
import service.AxisService
import app.shield.FuncShieldManager
import tv.athena.util.common.KeyboardUtils

/**
 * 视频通话结束后举报弹窗
 */
class VideoChatEndReportDialog : BaseDialog() {
    /**
     * Created only once by initReportItems; later star taps only swap its data.
     */
    private var reportAdapter: ReportListGridAdapter? = null
    /**
     * Holds the alternative labels, matched by position to the displayed reason list and reloaded
     * together with it.
     */
    private var chineseItems: List<String>? = null
    /**
     * Window y before any keyboard shift; a zero value is read again from the window on the next
     * keyboard change.
     */
    private var baseWindowY: Int = 0
    private var connectId = -1L
    private var targetUid = -1L
    private var isNormal = true
    /**
     * The same list instance is handed to ReportListGridAdapter, so toggling here and then
     * notifying the adapter keeps both in step.
     */
    private val selectedItems = arrayListOf<String>()

    /**
     * Read once on first use; when true, the log upload in checkReportLog runs only if the typed
     * reason contains a keyword.
     */
    private val reportLogUseKeyWord: Boolean by lazy {
        BackAdapter.getReportLogUseKeyWord()
    }

    private val reportLogKeyWord: String? by lazy {
        BackAdapter.getReportLogKeyWord()
    }

    /**
     * Toggles the tapped reason, then toggles the label at the same index in chineseItems; if that
     * list is shorter, get throws, and the catch only logs it, leaving the two selections
     * different in size.
     */
    private fun onReportItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val clickChain = reportAdapter?.data?.get(position) ?: ""
        if (selectedItems.contains(clickChain)) {
            selectedItems.remove(clickChain)
        } else {
            selectedItems.add(clickChain)
        }
        adapter.notifyItemChanged(position)

        try {
            val chinese = chineseItems?.get(position)
            if(chinese?.isNotEmpty().isTrue()) {
                val chineseStr = chinese!!
                if (selectedChineseItems.contains(chineseStr)) {
                    selectedChineseItems.remove(chineseStr)
                } else {
                    selectedChineseItems.add(chineseStr)
                }
            }
        } catch (e: Exception) {
            Log2.info(TAG, "getChineseItemException:${e.message}")
        }
    }

    private var selectedChineseItems = arrayListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context)
            .inflate(R.layout.dialog_video_chat_end_report, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KeyboardUtils.unregisterSoftInputChangedListener(activity)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ScreenUtils.getWidthPixels() - 2 * 30.dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerSoftInputListener()
        // A missing argument leaves -1, which stops checkReportLog from doing anything since it
        // requires targetUid above zero.
        connectId = arguments?.getLong(connectIdKey, -1L) ?: -1L
        targetUid = arguments?.getLong(targetUidKey, -1L) ?: -1L
        isNormal = arguments?.getBoolean(isNormalKey, true) ?: true
        val llRate = view.findViewById<ViewGroup>(R.id.ll_rate)
        // When the price shield is on, the rating row is hidden, options come from the "review"
        // key, the title changes and the list uses one column.
        val isStoreTest = FuncShieldManager.shouldShield(
            ShieldConst.Companion.Global.SHOW_PRICE.function,
            ShieldConst.Companion.MODULE.GLOBAL.module
        )

        if (isStoreTest) {
            llRate.setGone()
        }

        llRate.children.forEach {
            it.setOnClickListener { view ->
                onRateClick(llRate, isStoreTest, view)
            }
        }
        // Key "0" holds the options shown before any star is tapped.
        chineseItems = if(isStoreTest) loadChineseOptions("review") else loadChineseOptions("0")
        val items = if (isStoreTest) {
            loadContentOptions("review")
        } else {
            loadContentOptions("0")
        }
        if (isStoreTest) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_title).text =
                getString(com.dorvarex.velsanor.framework.R.string.report_this_call)
        }
        initReportItems(isStoreTest, items)
        // Caps the typed reason at 20 characters.
        requireView().findViewById<TypeCompatEditTextView>(R.id.et_report_reason).filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(20))

        requireView().findViewById<ImageView>(R.id.close_btn)?.setOnClick {
            dismiss()
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_submit)?.setOnClickWithNetworkCheck {
            val items = StringBuilder()
            val builder = StringBuffer()
            // The alternative labels are sent only when both selections have the same size, e.g.
            // three ticked and three labels toggled; otherwise the displayed texts go out.
            val itemList = if (selectedItems.size == selectedChineseItems.size) {
                selectedChineseItems
            } else {
                selectedItems
            }
            for (item in itemList) {
                items.append("${item};")
            }
            // Positions are counted within the selection, not the list: picking any two reasons
            // gives "1,2," here, whichever ones they are.
            for ((index, item) in itemList.withIndex()) {
                AxisService.get(IWellato::class.java)?.sendEvent("55003", "0004", targetUid.toString(), (index + 1).toString())
                builder.append("${index + 1},")
            }
            val otherStr = requireView().findViewById<TypeCompatEditTextView>(R.id.et_report_reason).getText()?.trim()?.toString() ?: ""
            // Drops the trailing separator, e.g. "a;b;" becomes "a;b".
            val items720Str =  if (items.isNotEmpty()) {
                items.toString().substring(0, items.length - 1)
            } else {
                ""
            }
            // Blocks submission only when both the ticked reasons and the typed text are empty.
            if (!otherStr.isNotEmpty() && !items720Str.isNotEmpty()) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.video_chat_report_reason_empty)
                return@setOnClickWithNetworkCheck
            }

            // Typed text adds code 5, so two ticks plus text give "1,2,5" after trimming.
            if (otherStr.isNotEmpty()) {
                builder.append("5,")
            }

            // number of selected stars
            val score = llRate.children.count { it.isSelected }

            // The report runs in the background, so the analytics event below is sent before the
            // server answers.
            lifecycleScope.launch {
                submit(score, items720Str, otherStr)
            }
            val key1 =  if (builder.isNotEmpty()) {
                builder.substring(0, builder.length - 1)
            } else {
                ""
            }
            sendWellatoEvent(key1, "2")
        }
    }

    /**
     * Sends nothing when the dialog was opened with the normal flag set, which is the default.
     */
    private fun sendWellatoEvent(selectedItems: String, type: String) {
        if(isNormal) {
            return
        }
        AxisService.get(IWellato::class.java)?.sendEvent("518004", "2027", selectedItems, type)
    }


    /**
     * An empty list hides the recycler; otherwise the adapter, layout manager, spacing and click
     * handler are set up on the first call, and every call replaces the data.
     */
    private fun initReportItems(isTest: Boolean, itemList: List<String>) {
        if (itemList.isNotEmpty()) {
            val gridLayoutManager = GridLayoutManagerWrapper(context, 2, GridLayoutManager.VERTICAL, false)
            val linearLayoutManager = LinearLayoutManager(context, GridLayoutManager.VERTICAL, false)

            if (reportAdapter == null) {
                reportAdapter = ReportListGridAdapter(selectedItems)

                // The layout manager is picked only on first setup, so isTest cannot change the
                // layout later.
                requireView().findViewById<RecyclerView>(R.id.rv_report_items)?.layoutManager = if(isTest) {
                    linearLayoutManager
                } else {
                    gridLayoutManager
                }
                requireView().findViewById<RecyclerView>(R.id.rv_report_items)?.adapter = reportAdapter
                requireView().findViewById<RecyclerView>(R.id.rv_report_items)?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // 10dp below every item, plus 10dp on the right in the two-column grid.
                        outRect.bottom = 10.dpToPx()
                        if (!isTest) {
                            outRect.right = 10.dpToPx()
                        }
                    }
                })
                reportAdapter!!.setOnItemClickListener { adapter, view, position ->
                    onReportItemClick(adapter, view, position)
                }
            }
            reportAdapter?.setNewData(itemList)
            requireView().findViewById<RecyclerView>(R.id.rv_report_items).visibility = View.VISIBLE

        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_report_items).visibility = View.GONE
        }
    }

    /**
     * Tapping an unselected star at index 2 gives rate 3 and selects stars 0 to 2; tapping it
     * again while selected gives rate 2, which deselects it.
     */
    private fun onRateClick(llRate: ViewGroup, isStoreTest: Boolean, view: View) {
        var rate = llRate.children.indexOf(view)
        rate++
        if (view.isSelected) {
            rate--
        }
        for (i in 0 until rate) {
            llRate.children.elementAt(i).isSelected = true
        }
        for (i in rate until llRate.childCount) {
            llRate.children.elementAt(i).isSelected = false
        }
        // Old selections would point at items of the previous list, so they are cleared before the
        // options for the new rate are loaded.
        selectedItems.clear()
        selectedChineseItems.clear()
        chineseItems = loadChineseOptions("$rate")
        initReportItems(isStoreTest, loadContentOptions("$rate"))
    }

    /**
     * Height is the keyboard height, 0 when hidden; offset is how far the dialog's bottom reaches
     * past the keyboard's top.
     */
    private fun onSoftInputChanged(height: Int) {
        if (dialog?.window == null) return
        val contentHeight = dialog!!.window?.decorView?.height ?: 0
        if (baseWindowY == 0) {
            baseWindowY = dialog!!.window?.attributes?.y ?: 0
        }
        // Example: base 0, content 1400, screen 2000, keyboard 900 gives 1400 - 1100 = 300, so y
        // becomes -300; content 800 gives -300 and no move.
        var offset = if (height != 0) {
            (baseWindowY + contentHeight) - ((context?.resources?.displayMetrics?.heightPixels ?: 0) - height)
        } else {
            // With the keyboard hidden the offset is 0, so y goes back to baseWindowY.
            0
        }
        if (offset < 0) {
            return
        }
        dialog?.window?.attributes?.y = baseWindowY - offset
        // Assigning the attributes back to the window is what makes the new y take effect.
        dialog?.window?.attributes = dialog?.window?.attributes
    }

    /**
     * Waits for checkReportLog to finish before showing the loading dialog; both callbacks hide
     * the loader, show a toast and close the dialog.
     */
    private suspend fun submit(score: Int, selectedString: String, inputReason: String) {
        checkReportLog(inputReason)
        Log2.info(TAG, "score:$score, connectId $connectId, submit selectedItems: $selectedString inputReason:$inputReason")
        LoadingDialogUtils.showLoadingDialog2(context)
        ZeusAllRepository.reportPayphone(connectId, score, selectedString, inputReason, object :
            IDataCallback<LpfExtbzPayphoneOperation.ReportPayphoneResp> {
            override fun onDataLoaded(result: LpfExtbzPayphoneOperation.ReportPayphoneResp) {
                LoadingDialogUtils.dismissLoadingDialog2(context)
                Log2.debug(TAG, "submit, onSuccess response is $result")
                ToastUtil.showToast(com.dorvarex.velsanor.framework.R.string.video_chat_report_success)
                dismiss()
            }

            // A nonzero business code comes here too, with the server's code.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                LoadingDialogUtils.dismissLoadingDialog2(context)
                Log2.error(TAG, "submit, onError $errorCode $desc")
                ToastUtil.showToast("举报失败 $errorCode")
                dismiss()
            }
        })
    }

    /**
     * With the keyword flag off, every call with a positive targetUid uploads logs; with it on,
     * only input containing one of the comma-separated keywords does.
     */
    private suspend fun checkReportLog(inputReason: String) {
        val hasSensitiveWord = reportLogKeyWord?.split(",")?.
        firstOrNull { inputReason.contains(it) } != null
        if(reportLogUseKeyWord && !hasSensitiveWord) {
            return
        }
        if (targetUid > 0) {
            // For user 100, target 200, connection 300 and input "x" this builds
            // "trigger_100_200#300_x".
            val extra = "trigger_" +
              "${AccountManager.getLoggedInUserId()}_" +
              "${targetUid}#${connectId}_${inputReason}"
            AxisService.get(IFeedback::class.java)
                ?.feedbackException(ReportCodeURI.SELF_REPORT, "0", extra) { }

            val requestModel = RpcRequest().apply {
                val taskReq = VelsanorFeedback.PullFeedLogTaskReq()
                taskReq.reportMessage =  "#异常业务自动反馈#$extra"
                taskReq.reportUid = targetUid
                taskReq.type = 3
                setReqParam(taskReq)
                setFunctionName("pullFeedLogTask")
                setServerName("lpfNotice")
            }

            // A timeout of 0 means the request has no time limit; otherwise a request that runs
            // out of time becomes a Failure with code -3.
            val response = if(requestModel.timeout == 0L) {
                coroutineScope {
                    requestModel.send({ VelsanorFeedback.PullFeedLogTaskResp() })
                }
            } else {
                withTimeoutOrNull(requestModel.timeout) {
                    requestModel.send({ VelsanorFeedback.PullFeedLogTaskResp() })
                } ?: ServiceResponse.Failure(-3,  "may by timeout")
            }
        }
    }

    /**
     * Reads the "contents" object of the report config and parses the array stored under the rate
     * key: "0", "review", or the star count.
     */
    private fun loadContentOptions(rate: String): List<String> = JsonUtil2.parseJsonList(AppConfigV2.getJsonObject(AppConfigKey.NEW_VIDEO_REPORT_CONFIG)?.optJSONObject("contents")?.optJSONArray(rate).toString(), String::class.java)

    /**
     * Same lookup under "chinese", giving the labels that match the content list position by
     * position.
     */
    private fun loadChineseOptions(rate: String): List<String> = JsonUtil2.parseJsonList(AppConfigV2.getJsonObject(AppConfigKey.NEW_VIDEO_REPORT_CONFIG)?.optJSONObject("chinese")?.optJSONArray(rate).toString(), String::class.java)

    /**
     * Kept in a field so the same listener is registered in onViewCreated and unregistered in
     * onDestroyView.
     */
    private val softInputListener = KeyboardUtils.OnSoftInputChangedListener { height -> onSoftInputChanged(height) }

    private fun registerSoftInputListener() {
        KeyboardUtils.registerSoftInputChangedListener(activity, softInputListener)
    }

    /**
     * Argument keys read in onViewCreated; callers put the connection id, target uid and normal
     * flag under these names.
     */
    companion object {
        val targetUidKey = "key_target_uid"
        val connectIdKey = "key_connect_id"
        val isNormalKey = "key_is_normal"
    }

    override fun getDialogTag(): String = TAG
}
