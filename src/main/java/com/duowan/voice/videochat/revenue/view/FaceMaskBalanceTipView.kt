/*
 * Shows a two-stage balance tip inside a vertical LinearLayout, swapping its content and button
 * text according to the style requested through performStyle. Entering the second style resets a
 * counter to 30 and starts a coroutine that lowers it once per second, redraws the content text on
 * the main thread and hides the view after the counter drops below zero. The content is inflated
 * lazily, but init already forces it so the button's click listener is attached at construction.
 * Clicking the button runs the registered charge handler and then reports an event tagged with the
 * current style.
 */
package com.duowan.voice.videochat.revenue.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import service.AxisService

class FaceMaskBalanceTipView constructor(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * NONE is the starting style, so the first request for either tip always counts as a
         * change.
         */
        enum class Style {
            NONE,
            STYLE_OF_FIRST_TIP,
            STYLE_OF_SECOND_TIP
        }
    }

    /**
     * Accessing this inflates the layout once and adds it as the only child; no locking is used.
     */
    private val attachRootView: View by lazy(LazyThreadSafetyMode.NONE) {
        createAttachRootView(context, this).also {
            addView(it)
        }
    }

    /** The tip's content, inflated from its layout without attaching it to [parent]. */
    private fun createAttachRootView(context: Context?, parent: ViewGroup): View =
        LayoutInflater.from(context ?: parent.context).inflate(R.layout.face_mask_balance_tips_view, parent, false)

    /**
     * Seconds shown in the second tip; the countdown decrements this value and entering the second
     * tip resets it.
     */
    private var mCountDownFrom = 30
    /**
     * Set through setQuickChargeHandler; stays null, so clicks only send the event, until a
     * handler is registered.
     */
    private var mChargeHandler: (() -> Unit)? = null

    var currentStyle: Style = Style.NONE
        private set
    /**
     * Only one countdown runs at a time: startCountDown cancels this before replacing it, and
     * detaching cancels it too.
     */
    private var mBalanceTipsTimerJob: Job? = null

    init {
        orientation = VERTICAL

        initView()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mBalanceTipsTimerJob?.cancel()
        mBalanceTipsTimerJob = null
    }

    /**
     * Text is redrawn only when the style changes, so calling with the same style again only makes
     * the view visible. For example, going from FIRST to SECOND resets the counter, shows 30 and
     * starts the countdown, while going from SECOND to FIRST swaps the text but leaves a running
     * countdown going.
     */
    fun performStyle(style: Style) {
        visibility = VISIBLE
        if(currentStyle != Style.STYLE_OF_FIRST_TIP && style == Style.STYLE_OF_FIRST_TIP){
            showFirstTipText()
        }else if(currentStyle != Style.STYLE_OF_SECOND_TIP && style == Style.STYLE_OF_SECOND_TIP){
            mCountDownFrom = 30
            showSecondTipText()
            startCountDown()
        }
        currentStyle = style
    }

    /**
     * Sends "2" while the second tip is showing and "1" for NONE or the first tip.
     */
    fun sendStyleEvent(){
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent(
            "55003",
            "0001",
            if(currentStyle == Style.STYLE_OF_SECOND_TIP) "2" else "1"
        )
    }

    fun showSecondTipText(){
        attachRootView.findViewById<TypeCompatTextView>(R.id.face_mask_balance_tip_content)
            .setText(String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.face_mask_balance_tips_content2), mCountDownFrom))

        attachRootView.findViewById<TypeCompatTextView>(R.id.face_mask_balance_tip_ensure)
            .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.face_mask_balance_tips_ensure2))
    }

    fun showFirstTipText() {
        attachRootView.findViewById<TypeCompatTextView>(R.id.face_mask_balance_tip_content)
            .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.face_mask_balance_tips_content1))

        attachRootView.findViewById<TypeCompatTextView>(R.id.face_mask_balance_tip_ensure)
            .setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.face_mask_balance_tips_ensure1))
    }

    fun startCountDown() {
        mBalanceTipsTimerJob?.cancel()
        // Runs on the default dispatcher, so the counter changes off the main thread. Starting
        // from 30, the texts show 29 down to 0, and the step that reaches -1 exits the loop, so
        // the view hides about 31 seconds after start.
        mBalanceTipsTimerJob = GlobalScope.launch {
            do {
                delay(1000)
                mCountDownFrom--
                if(mCountDownFrom < 0){
                    break
                }
                notifyUpdateText()
            }while (true)

            // Hiding changes the view, so it is switched to the main thread.
            withContext(Dispatchers.Main){
                setGone()
            }
        }
    }

    fun setQuickChargeHandler(h: () -> Unit) {
        mChargeHandler = h
    }

    fun initView() {
        attachRootView.findViewById<TypeCompatTextView>(R.id.face_mask_balance_tip_ensure)?.apply {
            // The handler runs before the event is sent, and it runs only when the network check
            // lets the click through.
            setOnClickWithNetworkCheck {
                mChargeHandler?.invoke()
                sendStyleEvent()
            }
        }
    }

    suspend fun notifyUpdateText(){
        // Reads the counter at the moment it runs on the main thread and formats it into the
        // second tip's text.
        withContext(Dispatchers.Main){
            attachRootView.findViewById<TypeCompatTextView>(R.id.face_mask_balance_tip_content)
                .setText(String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.face_mask_balance_tips_content2), mCountDownFrom))
        }
    }
}
