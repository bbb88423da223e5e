/*
 * Shows a dialog for a granted prize, built from serialized protobuf bytes passed through the
 * fragment arguments. newInstance stores the bytes, and initView parses them once the view exists.
 * initView then fills the title, tips, button text and up to two prize rows, and wires the close
 * and use buttons. One event is reported when the view is set up and another in onDestroy. The
 * onDestroy event carries the prizeType set by initView and whether the use button cleared
 * prizeUnclaimed.
 */
package com.dorvarex.velsanor.revenue.prize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.android.synthetic.main.dialog_free_prize.*
import app.log2.Log2
import service.ServiceLocator

class FreePrizeDialog : BaseDialog() {
    companion object {
        /**
         * The key stored here must match the one initView reads back from the arguments.
         */
        fun newInstance(data: ByteArray): FreePrizeDialog {
            val fragment = FreePrizeDialog()
            val bundle = Bundle()
            bundle.putByteArray("FreePrizeDialogBean", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Cleared once the use button is clicked; reported when the dialog is destroyed
    private var prizeUnclaimed = true
    /**
     * initView overwrites this with the parsed prize type, so onDestroy reports the parsed value;
     * if the view was never created, it reports this default.
     */
    private var prizeType: String = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is changed.
        setStyle(0, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_free_prize, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs once per fragment destruction; the last argument is "2" unless the use button was
        // clicked, in which case it is "1".
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "510005",
                "0002",
                prizeType,
                if (prizeUnclaimed) "2" else "1"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Parsing runs here, after onViewCreated, so the synthetic view references below resolve
        // against the inflated layout.
        val mFreePrize = Mission.ChargeEventGivenPrizeUniCast.parseFrom(arguments?.getByteArray("FreePrizeDialogBean"))
        Log2.info("FreePrizeDialog", "initView mFreePrize jumpUrl:" + mFreePrize?.jumpUrl + " prizeList:" + mFreePrize?.prize + " prizeToast:" + mFreePrize.prizeToast)

        iv_free_prize_dialog_close.setOnClickListener {
            onCloseClick(it)
        }

        tv_free_prize_use.setOnClickListener {
            onUseButtonClick(mFreePrize, it)
        }
        // A null or blank buttonToast keeps the button text from the layout.
        if (!mFreePrize.buttonToast.isNullOrBlank()) {
            tv_free_prize_use.text = mFreePrize.buttonToast
        }
        prizeType = mFreePrize.prizeType.toString()

        tv_free_prize_title.text = mFreePrize.title
        tv_free_prize_tips.text = mFreePrize.prizeToast
        // Only indexes 0 and 1 match a branch, so at most two rows are filled. With one prize only
        // the first row shows; with two, both rows and the plus sign become visible.
        for (index in 0 until mFreePrize.prize.size) {
            when (index) {
                0 -> {
                    ll_free_prize_one.visibility = View.VISIBLE
                    tv_free_prize_one.text = mFreePrize.prize[index].toast
                    tv_free_prize_one_num.text = mFreePrize.prize[index].icon
                }
                1 -> {
                    ll_free_prize_two.visibility = View.VISIBLE
                    tv_free_prize_two.text = mFreePrize.prize[index].toast
                    tv_free_prize_two_num.text = mFreePrize.prize[index].icon
                    tv_free_prize_plus.visibility = View.VISIBLE
                }
            }
        }

        // Sent each time the view is created, with the parsed prize type.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "510005",
                "0001",
                mFreePrize.prizeType.toString()
        )
    }

    override fun getDialogTag(): String {
        return "FreePrizeDialog"
    }

    private fun onUseButtonClick(data: Mission.ChargeEventGivenPrizeUniCast?, view: View) {
        // Cleared before dismissal so that the onDestroy event reports the prize as claimed.
        prizeUnclaimed = false
        dismissAllowingStateLoss()
        // A null or blank jumpUrl only dismisses the dialog, with no navigation.
        if (!data?.jumpUrl.isNullOrBlank()) {
            ServiceLocator.getService(IUriService::class.java)?.let {
                it.handlerUriWithParam(data?.jumpUrl)
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }
}
