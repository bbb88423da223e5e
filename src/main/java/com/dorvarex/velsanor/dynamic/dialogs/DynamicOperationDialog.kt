/*
 * Shows a transparent, full-screen overlay anchored to the top of the screen, filled from a
 * DynamicOperationUniCast that must be assigned before the view is created. The avatar, content
 * and button text come from that object, and the button routes its skiplink through IUriService
 * before dismissing. Once the view exists, the card slides in after its first layout pass. The
 * close icon or a five-second delayed runnable slides it out, and the out-animation listener then
 * dismisses. Both dismiss paths call the listener registered through setDismissListener, so a
 * manager learns when the dialog has gone.
 */
package com.dorvarex.velsanor.dynamic.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.nano.FindYouDynamic
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.AxisService

class DynamicOperationDialog : BaseDialog(), IDialog {
    /**
     * These are lazy because requireContext needs the fragment attached, and the animations are
     * first touched in onViewCreated.
     */
    val viewInAnimation by lazy { AnimationUtils.loadAnimation(requireContext(), com.dorvarex.velsanor.framework.R.anim.slide_in_from_top) }
    val viewOutAnimation by lazy { AnimationUtils.loadAnimation(requireContext(), com.dorvarex.velsanor.framework.R.anim.slide_out_from_top) }

    /**
     * scheduleAutoHide posts this on the card view; it runs the same slide-out as the close icon,
     * so the dialog still ends through the out-animation listener.
     */
    private val hideRunnable = Runnable {
        startOutAnimation()
    }

    /**
     * If this is null, the avatar, texts and button handler stay unset, but the close icon,
     * animations and auto-hide still run.
     */
    var uniCast: FindYouDynamic.DynamicOperationUniCast? = null
    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun canReplace(): Boolean {
        return true
    }

    private var dismissListener: (() -> Unit)? = null


    /**
     * The listener runs after the base dismissal; dismissAllowingStateLoss does the same, so
     * either path notifies exactly once per call.
     */
    override fun dismiss() {
        super.dismiss()
        dismissListener?.invoke()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        dismissListener?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dynamic_dialog_dynamic_operation, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the frameless style is in effect before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.old_friend_float_window_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.run {
            // Back presses and outside taps cannot close it, leaving only the button, the close
            // icon or auto-hide.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // This is applied in onStart, once the dialog window exists; with the transparent
        // background set in onCreateDialog, only the card is visible at the top.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.TOP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uniCast?.let { uniCast ->
            view.findViewById<AvatarView>(R.id.iv_avatar).updateAvatarUrl(uniCast.avatarUrl)
            view.findViewById<TypeCompatTextView>(R.id.tv_button).text = uniCast.buttonContent
            view.findViewById<TypeCompatTextView>(R.id.tv_content).text = uniCast.content

            view.findViewById<TypeCompatTextView>(R.id.tv_button).setOnClick {
                // The skiplink is opened only if an IUriService is registered; the dialog is
                // dismissed either way, without the out animation.
                AxisService.serviceLookup.getService(IUriService::class.java)?.handlerUriWithParam(uniCast.skiplink)
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<ImageView>(R.id.iv_close).setOnClick {
            startOutAnimation()
        }
        // Posting defers the slide-in until the card has been laid out.
        view.findViewById<CardView>(R.id.cv_content).post {
            startInAnimation()
        }
        scheduleAutoHide()
        // This is attached before either slide-out can start, since both need a later click or the
        // 5 s delay, so the end of the animation always dismisses.
        viewOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                dismissAllowingStateLoss()
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
    }

    private fun startOutAnimation() {
        // The delayed or posted calls may arrive after the fragment is removed, when requireView
        // would throw.
        if (!isAdded) {
            return
        }
        requireView().findViewById<CardView>(R.id.cv_content).startAnimation(viewOutAnimation)
    }

    private fun startInAnimation() {
        if (!isAdded) {
            return
        }
        requireView().findViewById<CardView>(R.id.cv_content).startAnimation(viewInAnimation)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    override fun getDialogTag(): String {
        return "DynamicOperationDialog"
    }

    // Hides the dialog automatically after five seconds
    private fun scheduleAutoHide() {
        // For example, 5000 ms after onViewCreated, startOutAnimation runs, and the end of that
        // animation calls dismissAllowingStateLoss.
        requireView().findViewById<CardView>(R.id.cv_content).postDelayed(hideRunnable,5000)
    }
}
