/*
 * This dialog is a fixed-width, non-cancelable promotion that invites the user into the quick
 * video match screen, and it is shown through showByManager. It appears only while the per-user
 * close count stored in CommonPref is at most 5, and each tap on the close button raises that
 * count. On every resume it asks FaceMaskLiveInviteRepository whether the show limit is reached or
 * a connection has already succeeded, and it dismisses itself if either is true. Every dismissal
 * increments the repository's show count and then runs the listener given to setDismissListener.
 * The reason passed to withShowReason is read back in onViewCreated and attached to the analytics
 * events.
 */
package com.dorvarex.velsanor.home.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.view.QuickMatchActivity
import service.ServiceLocator
import com.dorvarex.velsanor.framework.util.CommonPref

/**
 * 一键视频弹窗宣传邀请界面
 */
@Suppress("PrivatePropertyName", "UNCHECKED_CAST", "FunctionName")
class QuickVideoInviteGuideDialog : BaseDialog(), IDialog {

    companion object {
        /**
         * The %s is filled with the logged-in user id, so each account keeps its own close count.
         */
        private const val INVITE_DIALOG_CLOSE_TIMES_KEY = "QUICK_VIDEO_INVITE_GUIDE_CLOSE_TIMES_%s"
        private const val TAG = "QuickVideoInviteGuideDialog"
        private const val SHOW_REASON = "SHOW_REASON"
    }

    override fun getDialogTag(): String {
        return TAG
    }

    override fun canReplace(): Boolean {
        return false
    }

    /**
     * This is the image URL that initViews loads into the picture view.
     */
    val inviteDialogUrl = OssResources.QVM_INVITE_DIALOG_URL

    /**
     * It is invoked after every dismissal and stays null unless setDismissListener is called.
     */
    private var dismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_quick_video_invite_guide_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing reason becomes an empty string, which is then sent as the trigger value in
        // both events.
        initViews(arguments?.getString(SHOW_REASON) ?: "")
    }

    override fun onStart() {
        super.onStart()
        // The dialog is 300 dp wide, and back press and outside touch are disabled. Only the two
        // buttons or the resume check can close it.
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onResume() {
        super.onResume()
        val reachInviteLimit = FaceMaskLiveInviteRepository.hasReachedShowLimit()
        val hasUserAccepted = FaceMaskLiveInviteRepository.hasInterconnectSucceeded()

        Log2.info(
            TAG,
            "reachInviteLimit = $reachInviteLimit, " +
                "hasUserAccepted = $hasUserAccepted."
        )

        // This is checked on each resume, so when the user returns from another screen after
        // connecting or hitting the limit, the dialog closes itself.
        if (reachInviteLimit || hasUserAccepted) {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the automatic one in onResume; each counts as one show.
        FaceMaskLiveInviteRepository.increaseShowCount()
        dismissListener?.run { invoke() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
        Log2.info(TAG, "setDismissListener mDismissListener")
    }

    /**
     * The Fragment overload does nothing, and only the activity overload can show the dialog.
     */
    override fun showByManager(fragment: Fragment) {
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        return attemptShow(act)
    }

    /**
     *   增加关闭次数值
     */
    private fun incrementCloseTimes() {
        // This is a read-then-write starting from 0. For user 42 it raises
        // QUICK_VIDEO_INVITE_GUIDE_CLOSE_TIMES_42 from, say, 3 to 4.
        val key = String.format(INVITE_DIALOG_CLOSE_TIMES_KEY, AccountManager.getLoggedInUserId().toString())
        val times = CommonPref.instance().getInt(key, 0)
        CommonPref.instance().putInt(key, times + 1)
    }

    /**
     *  获取关闭次数值，超出次数值 不再显示
     */
    private fun attemptShow(activity: FragmentActivity): Boolean {
        val key = String.format(INVITE_DIALOG_CLOSE_TIMES_KEY, AccountManager.getLoggedInUserId().toString())
        CommonPref.instance().run {
            val times = getInt(key, 0)
            // 关闭次数大于5次  不再弹框
            if (times > 5) {
                Log2.info(TAG, "attemptShowDialog but cancel times bigger than 5, ignored.")
                return false
            } else {
                show(activity)
                return true
            }
        }
    }

    private fun initViews(triggerFrom: String) {
        GlideUtilsKt.loadImage(requireView().findViewById<ImageView>(R.id.imv_pic), inviteDialogUrl)
        // The go button opens the match screen before dismissing and does not change the close
        // count.
        requireView().findViewById<TypeCompatTextView>(R.id.go_quick_video_btn)?.setOnClick {
            launchQuickMatch()
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.close_btn)?.setOnClick {
            incrementCloseTimes()
            // The close event carries value "1" plus the trigger reason.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20112", "0011", "1", triggerFrom)
            dismiss()
        }
        // The show event is sent once each time the view is created.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20112", "0012", triggerFrom)
    }

    /**
     * This replaces any existing arguments. It must be called before showing so that onViewCreated
     * can read the reason, and it returns this for chaining.
     */
    fun withShowReason(reason: String) = apply {
        val argument = Bundle()
        argument.putString(SHOW_REASON, reason)
        arguments = argument
    }

    /**
     *  跳转到一键视频界面
     */
    private fun launchQuickMatch() {
        // The new screen slides in from the right while the current one slides out to the left.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            requireContext(),
            com.dorvarex.velsanor.commonresource.R.anim.slide_in_from_right,
            com.dorvarex.velsanor.commonresource.R.anim.slide_out_from_left
        )
        ContextCompat.startActivity(requireContext(), Intent(context, QuickMatchActivity::class.java), options.toBundle())
    }
}
