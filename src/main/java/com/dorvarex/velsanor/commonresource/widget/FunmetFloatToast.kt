/*
 * Shows a short message in a transparent, non-focusable dialog pinned to the top of the screen,
 * and dismisses it on a timer, a quick tap or an upward drag. newInstance packs the text, the
 * duration in seconds and an optional ResultFetcher into the arguments, and initView reads them
 * back, builds the text and starts the countdown. The countdown and the touch listener share
 * startTime, duration and countDownJob. A press pauses the timer by cancelling the job and
 * subtracting the time already spent, and a release either dismisses the dialog or restarts the
 * timer with what remains.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.util.DrawableUtil
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.yy.simpleui.util.SpannableUtil

import log.MLog

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.abs

class FunmetFloatToast : BaseDialog() {

    companion object {
        /**
         * spanFetcher has to survive the Bundle, so it is stored with putParcelable and later read
         * back and cast; a null fetcher simply adds no extra span.
         */
        fun newInstance(
            content: String,
            duration: Int,
            spanFetcher: ResultFetcher?
        ): FunmetFloatToast {
            return FunmetFloatToast().apply {
                arguments = Bundle().apply {
                    putString("content", content)
                    putInt("duration", duration)
                    putParcelable("spanFetcher", spanFetcher)
                }
            }
        }
    }

    /**
     * startTime is when the current countdown began, and duration is the milliseconds it was
     * given; countDownJob is the pending dismissal. countDownDismiss resets all three, and the
     * touch listener reads them to find the remaining time.
     */
    private var startTime = 0L
    private var duration = 0L
    private var countDownJob: Job? = null

    /**
     * This is lazy, so it binds to the first view lifecycle and must not be touched before
     * onViewCreated; a countdown launched in it ends when that view's lifecycle is destroyed.
     */
    private val mainScope by lazy {
        viewLifecycleOwner.lifecycleScope
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.float_toast_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // The listener sits on the root view, so a press anywhere on the toast pauses the timer.
        this.view?.setOnTouchListener(DragDismissListener())
    }

    private fun initView(view: View) {
        val content = arguments?.getString("content", "") ?: ""
        // This is in seconds and defaults to 3; it is a var because a Spannable from the fetcher
        // raises it to 10.
        var duration = arguments?.getInt("duration", 3) ?: 3

        val marginLeft = DrawableUtil.build(
            ScreenUtils.dpToPx(10).toFloat(),
            Color.parseColor("#333333")
        )

        view.findViewById<View>(R.id.float_toast_wrapper).apply {
            this.background = marginLeft
            val activity: FragmentActivity = requireActivity()
            // The wrapper is given the activity's status-bar height through
            // RecyclerUtils.setHeight.
            RecyclerUtils.setHeight(this, ScreenUtils.getActivityStatusBarHeight(activity))
        }

        val spanFetcher =
            arguments?.getParcelable<Parcelable>("spanFetcher") as? ResultFetcher

        // If HTML parsing throws or yields null, the raw string is shown instead.
        var spannableContent: CharSequence = try {
            Html.fromHtml(content)
        } catch (e: Throwable) {
            null
        } ?: content

        val spannable = SpannableUtil.newInstance()
            .append(spannableContent)
        // The fetcher receives the whole arguments bundle. Only a Spannable result is used, and
        // only then are links made clickable and the display time raised to 10 seconds; any other
        // result leaves the text and the duration unchanged.
        spanFetcher?.fetchResult(bundle = arguments)?.let { result ->
            val action = result as? Spannable
            action?.let {
                view.findViewById<TextView>(R.id.float_toast_text).movementMethod =
                    LinkMovementMethod.getInstance()
                spannable.append(it)
                duration = 10
            }
        }

        view.findViewById<TextView>(R.id.float_toast_text).text = spannable.build()
        MLog.debug("FunmetFloatToast", "content $content, duration $duration s.")
        // Seconds become milliseconds here, so 3 becomes 3000 ms.
        countDownDismiss(duration * 1000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreen_Transparent_StatusBar)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The window fills the width and is 164dp tall. With Gravity.TOP and FLAG_NOT_FOCUSABLE
        // the dialog sits at the top without taking input focus, so key input keeps going to the
        // window behind it.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(164))
        val windowParams = dialog?.window?.attributes
        windowParams?.let {
            it.gravity = Gravity.TOP
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            dialog?.window?.statusBarColor = Color.TRANSPARENT
            dialog?.window?.attributes = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "FunmetFloatToast"
    }

    private fun countDownDismiss(delayTime: Long) {
        // Cancelling first keeps at most one dismissal pending, since this runs again after every
        // release that does not dismiss.
        countDownJob?.cancel()
        startTime = System.currentTimeMillis()
        this.duration = delayTime
        countDownJob = mainScope.launch {
            delay(delayTime)
            // dismissAllowingStateLoss lets the dismissal go through even if the timer fires after
            // the host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    private inner class DragDismissListener : View.OnTouchListener {
        private var downX = 0f
        private var downY = 0f
        private var downTime = 0L


        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    downTime = System.currentTimeMillis()

                    // The remaining time is the previous budget minus the time since the countdown
                    // started. With 3000 ms and a press 1200 ms in, 1800 ms remain for the
                    // restart.
                    duration -= (downTime - startTime)
                    countDownJob?.cancel()
                }

                MotionEvent.ACTION_MOVE -> {
                    val curx = event.x
                    val cury = event.y
                    if (Math.abs(downX - curx) > 10 || abs(downY - cury) > 10) { //防止快速点击时，微抖行为
                        // Past the jitter threshold the view follows the finger, but the offset is
                        // clamped to 0 or below, so it can only move up.
                        val distance = y - downY
                        v.y = if (distance > 0) 0f else distance
                        return true
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // On release, the toast is dismissed if it was dragged more than a quarter of
                    // its height. Otherwise a press shorter than 120 ms counts as a tap and also
                    // dismisses it, and anything longer snaps the view back and resumes the
                    // countdown with the remaining duration.
                    if (Math.abs(v.y) > (v.height / 4)) {
                        dismissAllowingStateLoss()
                    } else {
                        if (System.currentTimeMillis() - downTime < 120) {
                            // 120毫秒作为标准的快速点击时间范围
                            dismissAllowingStateLoss()
                        } else {
                            v.y = 0f // 回到初始位置
                            countDownDismiss(duration)
                        }
                    }
                }
            }
            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // listener.
            return true
        }

    }
}
