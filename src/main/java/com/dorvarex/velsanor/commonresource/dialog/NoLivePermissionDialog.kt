/*
 * Shows the message a user sees when starting a live stream is refused, with title, body and
 * confirm text chosen from a reason code. setData must run before the view is created: it stores
 * the JSON and a dismiss callback, and onViewCreated parses that JSON to fill the views. The close
 * button notifies closeListener. The confirm button passes the parsed code to confirmListener2.
 * Every dismissal, whatever its cause, invokes the stored callback with true.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.android.synthetic.main.dialog_no_live_permission.*
import service.AxisService
import trycatch.TryCatchUtils

class NoLivePermissionDialog : BaseDialog() {

    /**
     * Only setData writes this, and it is read once in onViewCreated. A null or empty value
     * selects the fixed blacklist texts instead of parsing.
     */
    var dataJson: String? = ""
        private set
    var closeListener: OnCloseListner? = null
    var confirmListener2: OnConfirmListner? = null
    /**
     * Holds the function given to setData. A later setData call replaces it, and passing null
     * clears it.
     */
    private var onDismissCallback: ((Boolean) -> Unit)? = null

    /**
     * Parsed from dataJson by JsonUtil2. code selects the texts. For code 100, liveDuration and
     * liveDurationThreshold drive the progress text and bar. title and content are shown only for
     * codes with no branch of their own. liveDurationCheckStartTime is never read in this class.
     */
    @DontProguardClass
    open class LivePermissionDuration(
        var code: Int,
        var liveDuration: Long = 0,
        var liveDurationThreshold: Long = 0,
        var liveDurationCheckStartTime: Long = 0,
        var title: String = "",
        var content: String = ""
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Runs before the dialog window is built, so the no-title LoadingDialog style applies to
         * it.
         */
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    interface OnCloseListner {
        fun onCloseClick()
    }

    interface OnConfirmListner {
        fun onConfirmClick(code:Int)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passes true on every dismissal: close, confirm, the error path below, or any other
        // dismiss.
        onDismissCallback?.invoke(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second lambda given to tryCatch dismisses the dialog.
        TryCatchUtils.tryCatch({
            // Closing dismisses without calling confirmListener2.
            iv_close?.let {
                it.setOnClickListener {
                    closeListener?.onCloseClick()
                    dismiss()
                }
            }

            // In this branch the confirm button only dismisses. The confirmListener2 hookup at the
            // end sits inside the parsed branch, so it is never reached here.
            if (TextUtils.isEmpty(dataJson)) {
                tv_title?.let {
                    it.setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_blacklist)
                }
                tv_content?.let {
                    it.text = com.dorvarex.velsanor.framework.R.string.startlive_sorry_blacklist_text1.getStringWithArgs("funmet")
                }
                tv_confirm?.let {
                    it.setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_blacklist_botton)
                }
                tv_confirm?.let {
                    it.setOnClickListener {
                        dismiss()
                    }
                }
            } else {
                // If parsing returns null, the let block is skipped. The views then keep their
                // layout defaults, and confirm has no click listener from this method.
                val livePermissionDuration =
                    JsonUtil2.fromJson(dataJson, LivePermissionDuration::class.java)
                livePermissionDuration?.let { duration ->
                    when (duration.code) {
                        // Only the title is set here. The rest of the code-100 layout is filled
                        // after the when block.
                        100 -> tv_title
                            .setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_unreachtarget)
                        106 -> {
                            tv_title
                                ?.setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_blacklist)

                            tv_content
                            ?.setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_blacklist_text1.getStringWithArgs("funmet"))

                            tv_confirm
                            ?.setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_blacklist_botton)

                            tv_confirm
                                ?.setOnClickListener {
                                    dismiss()
                                }

                        }
                        222 -> {
                            // INVISIBLE hides the title but keeps its space in the layout. Codes
                            // 223 and 107 do the same.
                            tv_title.setVisibility(
                                View.INVISIBLE)
                            tv_content
                                .setText(com.dorvarex.velsanor.framework.R.string.video_chat_certification_text)
                            tv_confirm
                                .setText(com.dorvarex.velsanor.framework.R.string.start_live_goto_certification)

                            // The service is looked up at the moment code 222 is shown, not when
                            // the dialog is created.
                            val axis = AxisService.serviceLookup
                            val iWellato = axis.getService(IWellato::class.java)
                            // Only code 222 reports this event, and only if an IWellato service is
                            // registered.
                            iWellato?.sendEvent("30501", "0002")
                        }
                        223 -> {
                            tv_title.setVisibility(
                                View.INVISIBLE)
                            tv_content
                                .setText(com.dorvarex.velsanor.framework.R.string.audio_chat_certification_text)
                            tv_confirm
                                .setText(com.dorvarex.velsanor.framework.R.string.start_live_goto_certification)
                        }
                        107 -> {
                            tv_title.setVisibility(
                                View.INVISIBLE)
                            tv_content
                                .setText(com.dorvarex.velsanor.framework.R.string.start_live_certification_text)
                            tv_confirm
                                .setText(com.dorvarex.velsanor.framework.R.string.start_live_goto_certification)
                        }
                        108 -> {
                            tv_title
                                ?.let {
                                    it.setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_notinwhite)
                                }
                            tv_content
                                ?.let {
                                    it.setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_notinwhite_text1)
                                }
                            tv_confirm
                                ?.let {
                                    it.setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_notinwhite_botton)
                                }
                            tv_confirm
                                ?.let {
                                    it.setOnClickListener {
                                        dismiss()
                                    }
                                }
                        }
                        // Code 104 uses three fixed resource strings and ignores the JSON's title
                        // and content.
                        104 -> {
                            tv_title
                                .setText(com.dorvarex.velsanor.framework.R.string.stattlive_female_1_20_title)
                            tv_content
                                .setText(com.dorvarex.velsanor.framework.R.string.stattlive_female_1_20_text1)
                            tv_confirm
                                .setText(com.dorvarex.velsanor.framework.R.string.stattlive_female_1_20_botton)
                        }
                        else -> {
                            // Any unmatched code shows the title and content sent in the JSON,
                            // with the whitelist button text.
                            tv_title
                                ?.setText(duration.title)
                            tv_content
                                ?.setText(duration.content)
                            tv_confirm
                                ?.setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_notinwhite_botton)
                            tv_confirm
                                ?.setOnClickListener {
                                    dismiss()
                                }
                        }
                    }

                    // Both durations are divided by 60 with integer division for display. For
                    // example, a threshold of 3600 and a liveDuration of 1250 show 60 and 20. The
                    // bar, however, gets the raw values: max 3600, progress 1250.
                    if (duration.code == 100) {
                        tv_content
                            .text = getString(
                            com.dorvarex.velsanor.framework.R.string.startlive_sorry_unreachtarget_text1,
                            (duration.liveDurationThreshold / 60).toString()
                        )
                        tv_progress
                            .text = getString(
                            com.dorvarex.velsanor.framework.R.string.startlive_sorry_unreachtarget_text2,
                            (duration.liveDuration / 60).toString()
                        )
                        tv_confirm
                            .setText(com.dorvarex.velsanor.framework.R.string.startlive_sorry_unreachtarget_button)
                        pb_live_time.let {
                            // Long.toInt keeps only the low 32 bits, so values beyond the Int
                            // range wrap.
                            it.max = duration.liveDurationThreshold.toInt()
                            it.progress = duration.liveDuration.toInt()
                            it.visibility = View.VISIBLE
                        }
                        tv_progress.let {
                            it.visibility = View.VISIBLE
                        }
                    }

                    // This replaces any listener set in the branches above. Confirm always reports
                    // the parsed code first and then dismisses.
                    tv_confirm
                        .setOnClickListener {
                            confirmListener2?.onConfirmClick(duration.code)
                            dismiss()
                        }
                }
            }
        }, {
            dismiss()
        })
    }

    @SuppressLint("StringFormatInvalid")
    fun setData(dataJson: String, function: ((Boolean) -> Unit)? = null) {
        this.dataJson = dataJson
        onDismissCallback = function
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container. The synthetic view
        // properties used in onViewCreated resolve against this view.
        return inflater.inflate(R.layout.dialog_no_live_permission, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A fixed tag shared by every instance of this dialog.
     */
    override fun getDialogTag(): String = "NoLivePermissionDialog"
}
