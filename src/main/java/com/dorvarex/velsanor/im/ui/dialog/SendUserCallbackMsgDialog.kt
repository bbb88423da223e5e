/*
 * Shows a non-cancelable dialog with content text, a pulsing heart confirm button, a close button
 * and a tip checkbox whose state is saved per logged-in user. newInstance packs the arguments, and
 * onCreate reads from and targetUid, works out gender and reports a show event. onViewCreated
 * binds the views, restores the checkbox from preferences and starts the pulse. Both click
 * handlers read the shared unchecked flag for their events and then dismiss. Confirm also saves
 * the flag and runs the callback, and onDismiss stops the animators and drops the callback.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import auth.AccountUtil
import prefs.CommonPreferences
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.im_dialog_send_user_callback_msg.*
import service.ServiceLocator
import tv.athena.util.common.ScreenUtils

class SendUserCallbackMsgDialog : BaseDialog() {
    /**
     * Runs only on confirm, and is cleared in onDismiss so the closed dialog no longer holds the
     * caller's lambda.
     */
    private var callback: (() -> Unit)? = null
    // 提示勾选框未勾选时为 true
    private var unchecked = false

    /**
     * These three values are sent with every event, and onCreate overwrites all of them from the
     * arguments and the user service.
     */
    private var targetUid = 0L
    private var from: String = "1"
    private var gender = "1"

    /**
     * Kept in fields so cancelAnimators can stop the infinite animations, which would otherwise
     * keep running after the dialog closes.
     */
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null

    private fun onCloseClick(view: View) {
        // The close event has the same shape as the confirm event, but its fourth field is "2"
        // instead of "1"; the fifth field is "1" when the box is checked and "2" when it is not.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "517002", "0002",
            gender,
            "2", // 固定为2
            if (!unchecked) "1" else "2", // 使用勾选框状态
            targetUid.toString()
        )
        this.dismissAllowingStateLoss()
    }

    private fun onConfirmClick(view: View) {
        // Stores 1 for checked and 0 for unchecked under a key holding the logged-in user ID, so
        // each account keeps its own choice; setupViews reads this key back with a default of 1.
        CommonPreferences.getOrCreate()?.putInt(
            "USER_CALLBACK_SHOW_NEXT_TIME_STATE_${AccountUtil.getLoggedInUserId()}",
            if (unchecked) 0 else 1
        )

        // The callback runs before the event is sent and the dialog is dismissed; if setCallback
        // was never called, nothing runs.
        callback?.invoke()

        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "517002", "0002",
            gender,
            "1", // 固定为1
            if (unchecked) "2" else "1", // 使用勾选框状态
            targetUid.toString()
        )
        this.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is created.
        setStyle(STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)

        val arguments = arguments
        val from = arguments?.getString("from")
        this.from = from ?: "1"

        targetUid = arguments?.getLong("targetUid") ?: 0L

        // Any answer other than true, including a missing service, gives "2".
        gender =
            if (ServiceLocator.getService(IUserService::class.java)?.currentIsMale() != true) {
                "2"
            } else {
                "1"
            }

        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "517002",
            "0001",
            gender,
            this.from,
            targetUid.toString()
        )
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The user can leave only through the heart or close button, not by back or an outside
        // tap.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        startHeartAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_dialog_send_user_callback_msg, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        cancelAnimators()
        callback = null
    }

    override fun getDialogTag() = "SendUserCallbackMsgDialog"

    /**
     * Setting the fields to null after cancelling makes a repeat call harmless.
     */
    private fun cancelAnimators() {
        scaleXAnimator?.cancel()
        scaleXAnimator = null
        scaleYAnimator?.cancel()
        scaleYAnimator = null
    }

    /**
     * isChecked true clears unchecked and shows the selected icon, and false does the opposite.
     */
    private fun updateTipsCheck(isChecked: Boolean) {
        if (isChecked) {
            unchecked = false
            tv_send_user_callback_tips.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_send_user_callback_selected,
                0,
                0,
                0
            )
        } else {
            unchecked = true
            tv_send_user_callback_tips.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_send_user_callback_unselected,
                0,
                0,
                0
            )
        }
    }

    private fun setupViews() {
        // Missing content falls back to an empty string.
        val content = arguments?.getString("dialogContent") ?: ""
        val diamond = arguments?.getInt("diamond", 0)
        val gold = arguments?.getInt("gold", 0)

        // Keeps a 360:384 width-to-height ratio; multiplying before dividing keeps integer
        // precision, e.g. a 1080 px wide screen gives 1080*384/360 = 1152 px.
        iv_bg.layoutParams.height =
            (ScreenUtils.getScreenWidth() * 384) / 360

        GlideUtilsKt.loadImageSimple(
            iv_bg,
            OssResources.IMG_USER_CALLBACK_DIALOG_BG,
            defaultIconResId = com.dorvarex.velsanor.commonresource.R.color.transparent
        )

        GlideUtilsKt.loadImageSimple(
            iv_send_user_callback_heart,
            OssResources.IMG_USER_CALLBACK_DIALOG_BUTTON,
        )

        tv_send_user_callback_content.text = content

        iv_send_user_callback_heart.setOnClickListener {
            onConfirmClick(it)
        }

        iv_send_user_callback_close.setOnClickListener {
            onCloseClick(it)
        }

        // A male user sees the diamond price, and everyone else, including when the service is
        // missing, sees the gold price.
        tv_send_user_callback_tips.let { tv ->
            val service = ServiceLocator.getService(IUserService::class.java)
            tv.text = if (service?.currentIsMale() == true) {
                getString(com.dorvarex.velsanor.framework.R.string.im_user_callback_male_price).format(diamond)
            } else {
                getString(com.dorvarex.velsanor.framework.R.string.im_user_callback_female_price).format(gold)
            }

        }

        tv_send_user_callback_tips.setOnClickListener {
            onTipsClick(it)
        }

        // A missing key reads as 1, so the box starts checked, and a stored 0 starts it unchecked;
        // if preferences are unavailable, the comparison with true fails and the box starts
        // unchecked.
        updateTipsCheck(
            CommonPreferences.getOrCreate()
                ?.getInt("USER_CALLBACK_SHOW_NEXT_TIME_STATE_${AccountUtil.getLoggedInUserId()}", 1)
                ?.let { it == 1 } == true)
    }

    /**
     * Passing the current unchecked flag toggles the box: when it is unchecked (true), it becomes
     * checked.
     */
    private fun onTipsClick(view: View) {
        updateTipsCheck(unchecked)
    }

    private fun startHeartAnimation() {
        // Cancels any running animators first so repeated calls do not stack animations.
        cancelAnimators()

        // Scales 1.0 to 1.1 and back to 1.0 every 2000 ms, repeating forever; the Y animator uses
        // the same values, so the heart grows evenly.
        scaleXAnimator = ObjectAnimator.ofFloat(
            iv_send_user_callback_heart,
            "scaleX",
            1.0f,
            1.1f,
            1.0f
        ).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }

        scaleYAnimator = ObjectAnimator.ofFloat(
            iv_send_user_callback_heart,
            "scaleY",
            1.0f,
            1.1f,
            1.0f
        ).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Must be set before the dialog is shown and is cleared on dismiss, so it has to be set again
     * for each showing.
     */
    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    companion object {
        /**
         * Values go into the arguments Bundle rather than fields so they are kept when the
         * fragment is recreated.
         */
        fun newInstance(
            targetUid: Long,
            dialogContent: String,
            diamond: Int,
            gold: Int,
            from: String
        ): SendUserCallbackMsgDialog {
            return SendUserCallbackMsgDialog().apply {
                arguments = Bundle().apply {
                    putString("dialogContent", dialogContent)
                    putInt("diamond", diamond)
                    putInt("gold", gold)
                    putString("from", from)
                    putLong("targetUid", targetUid)
                }
            }
        }
    }
}
