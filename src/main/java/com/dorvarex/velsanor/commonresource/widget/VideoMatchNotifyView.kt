/*
 * A notice for an incoming video-match call that counts down and then closes itself. Creating the
 * view inflates its layout and sends an analytics event. initData fills in the title, content and
 * avatar from the bundle, wires the close and pick controls, and starts the countdown on
 * mainScope. The callbacks given to setCallBack run on a close click, at the end of the countdown,
 * or on a pick click. A close or pick click, or dismissNotify, cancels mainScope; a cancelled
 * scope starts no new coroutines, so any later countdown or pick has no effect. Each touch on the
 * pick control also reports a description of the input device that produced it.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.AxisService

/**
 * :desc : 视频匹配对方来电通知
 */
class VideoMatchNotifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first use and never recreated, so once it is cancelled this view cannot run
     * coroutines again.
     */
    val mainScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    /**
     * Both callbacks start as no-ops, so events that happen before setCallBack do nothing.
     */
    private var closeBlock: () -> Unit = {}
    private var pickBlock: () -> Unit = {}

    private val TAG = "VideoMatchNotifyView"

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_video_match_notify, this)
        // Sent once per construction, before initData is called.
        AxisService.getService(IWellato::class.java)?.sendEvent("57018", "0001")
    }

    private fun onCloseClick(v: View) {
        closeBlock.invoke()
        // The scope is cancelled after the callback, which stops the countdown so that closeBlock
        // does not run a second time when the timer ends.
        mainScope.cancel()
    }

    private fun onPickTouch(v: View, event: MotionEvent?) {
        if (event?.action == MotionEvent.ACTION_UP) v.performClick()
        // Runs for every touch action, not only ACTION_UP, so one tap can send several reports.
        reportTouch(event)
    }

    private fun onPickClick(v: View) {
        // After a close click or dismissNotify the scope is cancelled, so this launch never runs
        // and pickBlock is not called.
        mainScope?.launch{
            pickBlock.invoke()
            mainScope.cancel()
        }
    }

    fun initData(bundle: Bundle?) {
        mainScope.launch {
            // Without a bundle the count is 6. Bundle.getInt returns 0 for a missing key, so with
            // a bundle but no "timeout" the loop is skipped and closeBlock runs at once. A value
            // of 3 shows 3, 2 and 1, one second apart.
            var timeCount = bundle?.getInt("timeout") ?: 6
            while (timeCount > 0) {
                findViewById<TypeCompatTextView>(R.id.tv_count_down)?.let {
                    it.text = "${timeCount}"
                    timeCount--
                }
                delay(1000)
            }
            // The countdown does not cancel the scope, so a pick can still be handled after the
            // timeout.
            closeBlock.invoke()
        }

        findViewById<ImageView>(R.id.iv_notify_close)?.setOnClickListener(::onCloseClick)
        findViewById<ConstraintLayout>(R.id.tv_pick)?.setOnClickListener(::onPickClick)
        findViewById<ConstraintLayout>(R.id.tv_pick)?.setOnTouchListener { v, event ->
            onPickTouch(v, event)
            v.onTouchEvent(event)
        }
        findViewById<TypeCompatTextView>(R.id.tv_title)?.let {
            it.text = bundle?.getString("title") ?: getStringById(com.dorvarex.velsanor.framework.R.string.call_coming)
        }
        findViewById<TypeCompatTextView>(R.id.tv_content)?.let {
            it.text = bundle?.getString("content")
                ?: ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.text_video_quick_match_notify)
        }
        val userAvatar = bundle?.getString("avatar") ?: ""
        GlideUtilsKt.loadHead(findViewById<RoundCornerImageView>(R.id.imv_portrait), userAvatar)
    }

    /**
     * Replaces both callbacks, so it must be called before the events it is meant to handle.
     */
    fun setCallBack(closeBlock: () -> Unit, pickBlock: () -> Unit) {
        this.closeBlock = closeBlock
        this.pickBlock = pickBlock
    }

    /**
     * Returns a multi-line description. Keyboard types other than the three listed add nothing
     * before the line break. If a property read throws, the text built up to that point is
     * returned.
     */
    fun describeInputDevice(device: InputDevice?): String {
        if (device == null) return "device-is-null"
        val description = StringBuilder()
        try {
            description.append("Input Device ").append(device.id).append(": ").append(device.name).append("\n")
            description.append("  Descriptor: ").append(device.descriptor).append("\n")
            description.append("  Virtual: ").append(device.isVirtual).append("\n")
            description.append("  Keyboard Type: ")
            when (device.keyboardType) {
                InputDevice.KEYBOARD_TYPE_NONE ->
                    description.append("none")
                InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC ->
                    description.append("non-alphabetic")
                InputDevice.KEYBOARD_TYPE_ALPHABETIC ->
                    description.append("alphabetic")
            }
            description.append("\n")
        } catch (t: Throwable) {
            // keep whatever was described before the failure
        }
        return description.toString()
    }

    fun reportTouch(event: MotionEvent?) {
        try {
            // A null event or a null device is reported as "device-is-null". Any failure while
            // building or sending the report is swallowed.
            AxisService.getService(IWellato::class.java)?.sendEvent("4444", "0001", describeInputDevice(event?.device))
        } catch (t: Throwable) {
            // report failures are ignored
        }
    }

    fun dismissNotify() {
        // Stops the countdown without calling closeBlock, and also stops later pick clicks from
        // calling pickBlock.
        mainScope?.cancel()
    }

}
