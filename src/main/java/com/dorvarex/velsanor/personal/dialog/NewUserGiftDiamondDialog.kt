/*
 * Shows a full-screen, non-cancellable dialog for a new-user diamond gift, using the ToastInfo
 * given through withToastInfo before it is shown. Once the view exists, it scales the card in,
 * loads an SVGA animation in a coroutine, counts the diamond number up from zero and sends an
 * analytics event. Tapping the button runs a network check, asks UserRepository to release the
 * gift and plays a shrink-out animation. When that animation ends, it opens a chat if chatUid is
 * positive and then dismisses, which fires the dismiss listener. svgaJob is cancelled in
 * onDestroyView, and giftAnimator's update listeners are cleared in onDismiss.
 */
package com.dorvarex.velsanor.personal.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.velsanor.proto.nano.FindYouUserPromote
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.repository.UserRepository
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import service.AxisService

class NewUserGiftDiamondDialog : BaseDialog(), IDialog {

    companion object {}

    /**
     * Set only by withToastInfo. When it is null, the title, content and button texts become null
     * and the counter animates to 0.
     */
    private var toastInfo: FindYouUserPromote.ToastInfo? = null
    private var dismissListener: (() -> Unit)? = null
    private var giftAnimator: ValueAnimator? = null
    private var svgaJob: Job? = null
    /**
     * Read when the exit animation ends: a chat opens only for values above zero, so the default 0
     * skips it.
     */
    var chatUid = 0L
        private set

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Both the fragment and its dialog refuse cancelling, so the only way to close is the
        // button's exit path, which ends in dismissAllowingStateLoss.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // requestFeature has to run before the window content is set, which happens inside
        // super.onActivityCreated, so it comes first.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        // The transparent background plus MATCH_PARENT size let the inflated layout fill the
        // screen without the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        return true
    }

    /**
     * Runs on every dismissal. Removing the update listeners stops a still-running counter from
     * writing into the text view afterwards.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
        giftAnimator?.removeAllUpdateListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_red_envelope, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use requireView, which is valid here because the view has just been created.
        playEnterAnimation()
        initView()

        AxisService.getService(IWellato::class.java)?.sendEvent("30201", "0004")
    }

    override fun canReplace(): Boolean {
        return true
    }

    override fun getDialogTag(): String {
        return "RedEnvelopeDialog"
    }

    override fun setDismissListener(listener: (() -> Unit)) {
        dismissListener = listener
    }

    /**
     * Cancelling the job stops a pending SVGA load from playing into a view that no longer exists.
     */
    override fun onDestroyView() {
        svgaJob?.cancel()
        svgaJob = null
        super.onDestroyView()
    }

    private fun playEnterAnimation() {
        val objectAnimatorList = ArrayList<Animator>(2)
        // The keyframes 0, 0.5, 0.8, 1.1 and 1.0 over 700 ms, shaped further by
        // OvershootInterpolator, make the card pop past full size and settle at 1.0.
        ObjectAnimator.ofFloat(requireView().findViewById<ConstraintLayout>(R.id.cl_root), "scaleX", 0.0f, 0.5f, 0.8f, 1.1f, 1.0f).apply {
            duration = 700
            objectAnimatorList.add(this)
        }
        ObjectAnimator.ofFloat(requireView().findViewById<ConstraintLayout>(R.id.cl_root), "scaleY", 0.0f, 0.5f, 0.8f, 1.1f, 1.0f).apply {
            duration = 700
            objectAnimatorList.add(this)
        }
        with(AnimatorSet()) {
            playTogether(objectAnimatorList)
            interpolator = OvershootInterpolator()
            start()
        }
    }

    private fun playExitAnimation() {
        val objectAnimatorList = ArrayList<Animator>(2)
        ObjectAnimator.ofFloat(requireView().findViewById<ConstraintLayout>(R.id.cl_root), "scaleX", 1f, 0f).apply {
            duration = 300
            objectAnimatorList.add(this)
        }
        ObjectAnimator.ofFloat(requireView().findViewById<ConstraintLayout>(R.id.cl_root), "scaleY", 1f, 0f).apply {
            duration = 300
            objectAnimatorList.add(this)
        }
        with(AnimatorSet()) {
            playTogether(objectAnimatorList)
            interpolator = FastOutSlowInInterpolator()
            start()
            // The end of this 300 ms shrink is the only place the dialog dismisses itself, so any
            // chat navigation must happen here first.
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationEnd(animation: Animator) {
                    // Open the chat with the given user, if any, before closing the dialog
                    if(chatUid > 0L){
                        val imService = AxisService.getService(IIMChatService::class.java)
                        imService?.toChat(requireContext(), chatUid)
                    }
                    dismissAllowingStateLoss()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }


                override fun onAnimationStart(animation: Animator) {
                }

            })
        }
    }

    private fun startCountAnimation(count: Int) {
        // Counts integers from 0 up to count over one second. For example, giftNum 50 shows rising
        // values that end at 50, and a count of 0 just shows "0".
        giftAnimator = ValueAnimator.ofInt(0, count)
        giftAnimator?.interpolator = FastOutSlowInInterpolator()
        giftAnimator?.duration = 1_000L
        giftAnimator?.addUpdateListener {
            // The view is looked up on every frame with a null-safe call, so a frame after the
            // view is gone is skipped instead of throwing.
            view?.findViewById<TypeCompatTextView>(R.id.tv_diamond)?.text = it.animatedValue.toString()
        }
        giftAnimator?.start()
    }

    private fun setSVGAImage(svgaImageView: SVGAImageView) {
        val url = OssResources.NEW_USER_GIFTS_DIAMOND
        // Cancelling the earlier job first means only one load at a time can play into the image
        // view.
        svgaJob?.cancel()
        svgaJob = MainScope().launch {
            // A null entity means nothing plays, and the image view keeps its layout content.
            SvgaUtil.loadVideoEntity(url)?.let {
                SvgaUtil.playVideoEntity(svgaImageView, it)
            }
        }
    }

    /**
     * Must be called before showing, because initView reads these values when the view is created.
     * It returns the same instance for chaining.
     */
    fun withToastInfo(toastInfo: FindYouUserPromote.ToastInfo, chatUid: Long): NewUserGiftDiamondDialog {
        this.toastInfo = toastInfo
        this.chatUid = chatUid
        return this
    }

    private fun initView() {
        setSVGAImage(requireView().findViewById(R.id.iv_diamond))
        // The release request and the exit animation start together, so dismissal does not wait
        // for the repository callback.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_button).setOnClickWithNetworkCheck {
            receiveNewUserGiftDiamond()
            playExitAnimation()
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_diamond).typeface = TypefaceUtil.getTypeface(2)
        requireView().findViewById<TypeCompatTextView>(R.id.tv_add).typeface = TypefaceUtil.getTypeface(2)

        requireView().findViewById<TypeCompatTextView>(R.id.tv_title).text = toastInfo?.title
        requireView().findViewById<TypeCompatTextView>(R.id.tv_content).text = toastInfo?.toastContent
        requireView().findViewById<TypeCompatTextView>(R.id.tv_button).text = toastInfo?.buttonToast
        startCountAnimation(toastInfo?.giftNum ?: 0)
    }

    private fun receiveNewUserGiftDiamond() {
        UserRepository.releaseGiftForNewUser {
            // A nonzero result is sent as an analytics event with the code as its extra value, and
            // zero sends nothing.
            if (it != 0) {
                AxisService.getService(IWellato::class.java)?.sendEvent("20106", "0001",  it.toString())
            }
        }
    }
}
