/*
 * Inflates a panel with two entry points in a vertical layout. Tapping the topic text opens
 * AddTemplateActivity. Tapping the record row asks for audio-recording permission and, once it is
 * granted, shows the embedded FirstRecordView. Both taps report the same event through IWellato,
 * differing only in the last argument. The permission callback is registered before the request is
 * made.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.record.FirstRecordView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.AddTemplateActivity
import service.ServiceLocator

class FirstRecordSendView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.im_first_record_send, this, true)
        // initView runs after inflation because its findViewById lookups need the inflated
        // children.
        initView()
    }

    fun initView() {
        orientation = VERTICAL

        findViewById<TypeCompatTextView>(R.id.tv_topic).setOnClickListener {
            AddTemplateActivity.launch(context)

            // A last argument of "1" marks the topic tap, and "3" marks the record tap below.
            ServiceLocator.service(IWellato::class.java)?.sendEvent("20611", "0002", "", "1")
        }
        findViewById<RelativeLayout>(R.id.rl_record).setOnClickListener {
            ServiceLocator.service(IWellato::class.java)?.sendEvent("20611", "0002", "", "3")

            // The view's context must be a FragmentActivity for this cast and the permission
            // helpers to work.
            val activity = context as FragmentActivity
            // The callback is registered before requestPermissionWithDialog so the request's
            // outcome reaches it.
            PermissionDialogUtil.registerPermissionCallback2(activity, object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    Log2.info("rl_record", "camera permission granted.")
                    // Only a granted permission makes the recorder visible. Until then it keeps
                    // whatever visibility the layout gives it.
                    findViewById<FirstRecordView>(R.id.firstRecordView).visibility = VISIBLE
                }

                override fun onNeverAskAgain() {
                    Log2.info("rl_record", "camera permission denied.")
                    // If the user has blocked future prompts, a dialog about the audio permission
                    // is shown instead.
                    PermissionDialogUtil.showAudioPermissionDialog(activity)
                }

                // A cancelled request leaves the panel unchanged.
                override fun onCancel() {
                }

            })
            // Only RECORD_AUDIO is requested, with a title and explanation taken from string
            // resources.
            PermissionDialogUtil.requestPermissionWithDialog(
                activity,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                com.dorvarex.velsanor.framework.R.string.recording_permission_title,
                com.dorvarex.velsanor.framework.R.string.recording_permission_explain
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
