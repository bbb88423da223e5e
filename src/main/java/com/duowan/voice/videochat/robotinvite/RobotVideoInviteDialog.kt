package com.duowan.voice.videochat.robotinvite

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.velsanor.proto.liveplay.nano.VideoMatch

/**
 * The robot break-ice invite (RobotInviteService queues it for a unicast whose popStyle is not 0):
 * who invites, their pop video, and accept (the invite comes in as a call) or refuse.
 */
class RobotVideoInviteDialog : BaseDialog() {

    private val viewModel: RobotInviteViewModel by viewModels()

    override fun getDialogTag(): String = "RobotVideoInviteDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initData(
            arguments?.getParcelable<ResultFetcher>("resultFetcher")?.fetchResult() as? VideoMatch.RobotMatchSuccessUnicast
        )
        viewModel.markSessionStart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(TextView(context).apply {
                text = "${viewModel.nickname} · ${viewModel.age}"
                textSize = 16f
                setPadding(0, ScreenUtils.dp2px(8), 0, ScreenUtils.dp2px(8))
            })
            // her video plays on a dark ground, not on the blank panel
            addView(FrameLayout(context).also { it.setBackgroundColor(0xFF222222.toInt()); viewModel.attachVideo(it) },
                LinearLayout.LayoutParams(ScreenUtils.dp2px(240), ScreenUtils.dp2px(300)))
            addView(Button(context).apply {
                text = context.getString(com.dorvarex.velsanor.framework.R.string.accept)
                setOnClickListener {
                    viewModel.declineInvite()
                    dismiss()
                }
            })
            addView(Button(context).apply {
                text = context.getString(com.dorvarex.velsanor.framework.R.string.cancel)
                setOnClickListener {
                    viewModel.cancelInvite()
                    dismiss()
                }
            })
        }
    }
}
