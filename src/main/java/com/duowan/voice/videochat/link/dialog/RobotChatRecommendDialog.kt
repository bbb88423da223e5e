/*
 * Shows a centered, non-focusable dialog that presents one recommended user's cover image and
 * profile, with a refuse and an accept button. The caller must set userInfo, and optionally
 * infoStyle, before the view is created, because initView reads them only once at that point. Both
 * buttons act through a ChatEndViewModel scoped to the host activity. Refuse resets its voucher
 * state and closes the dialog. Accept sends an event through the IWellato service and asks the
 * view model to show the voucher state for the user's uid, while the dialog itself stays open.
 */
package com.duowan.voice.videochat.link.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.link.ChatEndViewModel
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.commonresource.widget.UserInfoCoverView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator
import app.qualerex.QualeRexData

class RobotChatRecommendDialog : BaseDialog() {
    /**
     * These are plain fields, not fragment arguments, so nothing restores them if the fragment is
     * recreated; they are read only during onViewCreated.
     */
    var userInfo: VelsanorLiveplay.OneToOneUserInfo? = null
    var infoStyle: QualeRexData? = null
    private var viewModel: ChatEndViewModel? = null

    companion object {
        const val TAG = "RobotChatRecommendDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.FullScreen_Transparent_StatusBar)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The attributes object is edited and then assigned back at the end, which is what applies
        // the centered gravity. FLAG_NOT_FOCUSABLE keeps key input away from this window and lets
        // touches outside it reach the window behind.
        dialog?.window?.attributes?.let {
            it.gravity = Gravity.CENTER
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            dialog?.window?.statusBarColor = Color.TRANSPARENT
            dialog?.window?.attributes = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity makes this the same instance that other components of the
        // activity get, so voucher state changes here are visible to them.
        viewModel = ViewModelProvider(requireActivity())[ChatEndViewModel::class.java]
        initView(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.layout_robot_chat_recommend_dialog, container, false)
        return view
    }

    private fun initView(root: View) {
        val cover = root.findViewById<RoundCornerImageView>(R.id.robot_invite_recommend_cover)
        // This runs before the null check, so the cover is requested even when userInfo is null,
        // in which case the URL is null. The target size is 366 dp converted to pixels.
        GlideUtilsKt.loadImageSimple(cover, userInfo?.avatarUrl, dpToPx(366))

        // Without a user the profile stays empty and neither button gets a click handler.
        if (userInfo == null) return

        val info = root.findViewById<UserInfoCoverView>(R.id.robot_invite_recommend_userinfo)
        // A null age or price is shown as 0.
        info.setUserInfo(
            userInfo?.nickName,
            userInfo?.country,
            userInfo?.age ?: 0,
            userInfo?.price ?: 0,
            infoStyle
        )

        val refuse = root.findViewById<TypeCompatTextView>(R.id.robot_invite_recommend_refuse)
        refuse.setOnClick {
            viewModel?.resetVoucherState()
            dismissAllowingStateLoss()
        }
        val accept = root.findViewById<TypeCompatTextView>(R.id.robot_invite_recommend_accept)
        // The handler neither dismisses the dialog nor guards against repeated taps; every tap
        // sends the event again and calls showVoucherState again.
        accept.setOnClickWithNetworkCheck {
            // Binding userInfo to a local gives a non-null snapshot, so the field cannot change
            // between the event and the view model call.
            userInfo?.let { userInfo ->
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "13004",
                    "2004",
                    userInfo.uid.toString()
                )

                viewModel?.let {
                    it.showVoucherState(userInfo.uid)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
