/*
 * Shows an end-of-call summary with the call's duration and either the income or the cost, fetched
 * from LinkRepository. show() is the entry point. It packs the call parameters into a Bundle and
 * enqueues a DialogTask on VDialogManager under GlobalScene at NORMAL priority, so the queue
 * decides when the dialog appears. Once the view exists, readArguments copies the Bundle into the
 * fields, and the data request is sent after that. The result is posted through lifecycleScope and
 * ignored if the fragment is no longer added. showCostOrIncome then uses isIncome to choose which
 * response fields fill the label, the currency icon and the amount.
 */
package com.duowan.voice.videochat.link.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.link.LinkRepository
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import kotlinx.android.synthetic.main.dialog_vc_end.*
import kotlinx.coroutines.launch
import log.MLog
import app.scene.GlobalScene

class VCEndDialog : BaseDialog() {
    /**
     * These defaults are overwritten by readArguments, whose keys must match the ones written in
     * show().
     */
    var sid: Long = 0
    var targetUid: Long = 0
    var isIncome: Boolean = false
    var connectId: Long = 0
    var liveBzType: Int = 4
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RoomNoticeDialog)
    }

    override fun onStart() {
        super.onStart()
        // The window has a fixed size of 280 by 203 dp, so the layout has to fit within it.
        dialog?.window?.setLayout(dpToPx(280), dpToPx(203))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initView, because the request reads sid, liveBzType and connectId
        // from the fields.
        readArguments()
        val durType = tv_duration
        durType?.typeface = TypefaceUtil.getTypeface(2)
        tv_income?.typeface =
            TypefaceUtil.getTypeface(2)
        initView()
    }

    private fun initView() {
        getLiveDataResp()

        tv_sure?.let {
            it.setOnClickWithNetworkCheck { dismiss() }
        }
    }

    private fun getLiveDataResp() {
        // onDataNotAvailable is empty, so on failure the views keep whatever the layout defines.
        LinkRepository.getDualPayLiveData2(
            sid,
            liveBzType,
            liveBzType,
            connectId,
            object : IDataCallback<LpfExtbzPayphone.GetDualPayLiveDataResp> {
                override fun onDataNotAvailable(errCode: Int, desc: String) {
                }

                override fun onDataLoaded(result: LpfExtbzPayphone.GetDualPayLiveDataResp) {
                    // The callback may arrive after the dialog is dismissed. Checking isAdded
                    // inside the lifecycle-bound coroutine keeps the synthetic view lookups off a
                    // detached fragment.
                    lifecycleScope.launch {
                        if (!isAdded) {
                            return@launch
                        }
                        showCostOrIncome(result)
                    }
                }
            })
    }

    /**
     * Formats as [h:]mm:ss and writes it straight into tv_duration. Example: 3725 gives seconds 5,
     * minutes1 62, hours 1 and minutes 2, so "1:02:05". An input of 59 gives "00:59". Hours appear
     * only when above 0 and are never padded.
     */
    private fun formatDuration(second: Int) {
        val seconds = second % 60
        val minutes1 = second / 60
        val hours = minutes1 / 60
        val minutes = minutes1 - hours * 60
        var formatDuration: String = if (hours > 0) "$hours:" else ""
        formatDuration += if (minutes < 10) "0$minutes:" else "$minutes:"
        formatDuration += if (seconds < 10) "0$seconds" else "$seconds"
        tv_duration?.text = formatDuration
    }

    /**
     * The elvis fallbacks cover a null Bundle, and the getter defaults cover a missing key. Both
     * produce the same values as the field initializers.
     */
    private fun readArguments() {
        sid = arguments?.getLong("sid", 0) ?: 0
        liveBzType = arguments?.getInt("liveBzType", 4) ?: 4
        targetUid = arguments?.getLong("targetUid", 0) ?: 0
        isIncome = arguments?.getBoolean("isIncome", false) ?: false
        connectId = arguments?.getLong("connectId", 0) ?: 0
    }

    private fun setMoneyIcon(moneyType: Int) {
        // 101 shows the diamond drawable, 102 shows the gold drawable, and any other value hides
        // the icon.
        when (moneyType) {
            101 -> iv_money_type?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.icon_diamond)
            102 -> iv_money_type?.setImageResource(com.dorvarex.velsanor.commonresource.R.drawable.ic_gold)
            else -> iv_money_type?.visibility = View.GONE
        }
    }

    private fun showCostOrIncome(result: LpfExtbzPayphone.GetDualPayLiveDataResp) {
        MLog.info("VCEndDialog", "showCostOrIncome isIncome:$isIncome result:$result")
        tv_income_tips?.text = if (isIncome) context?.getString(com.dorvarex.velsanor.framework.R.string.income) else context?.getString(com.dorvarex.velsanor.framework.R.string.callfinish_costcoin)
        // isIncome chooses between the income and pay fields together, so the label, icon and
        // amount always describe the same side of the call.
        val moneyType = if (isIncome) result.incomeCurrencyType else result.payCurrencyType
        setMoneyIcon(moneyType)
        val income = if (isIncome) result.incomeAmount else result.payAmount
        tv_income?.text = income.toString()
        // formatDuration treats this value as a count of seconds.
        formatDuration(result.liveDuration.toInt())
    }

    companion object {
        /**
         * Safe to call from anywhere that has no fragment manager, because display is deferred to
         * VDialogManager.
         */
        fun show(sid: Long, liveBzType: Int, targetUid: Long, isIncome: Boolean, connectId: Long) {
            val task = DialogTask.Builder()
                .setDialogClass(VCEndDialog::class.java)
                .setBundle(
                    Bundle().apply {
                        putLong("sid", sid)
                        putInt("liveBzType", liveBzType)
                        putLong("targetUid", targetUid)
                        putBoolean("isIncome", isIncome)
                        putLong("connectId", connectId)
                    }
                )
                .setScene(GlobalScene::class.java)
                .setPriority(Priority.NORMAL)
                .build()
            VDialogManager.enqueue(task)
        }
    }

    /**
     * Overrides the tag used by BaseDialog.
     */
    override fun getDialogTag(): String = "VCEndDialog"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_vc_end, container, false)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
