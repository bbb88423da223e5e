/*
 * Shows a non-cancellable dialog whose tip text comes from app config and whose two buttons each
 * dismiss it and then run an optional caller-set callback. When the view is created, each button
 * that is found sends an event through IWellato and gets its click listener. View lookups are
 * cached until the view is destroyed.
 */
package com.duowan.voice.videochat

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import service.AxisService

class VideoBlackScreenDialog: BaseDialog() {

    /**
     * Holds id-to-view lookups and is cleared in onDestroyView, so a recreated view never gets
     * stale references.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private var confirmCallback: (() -> Unit)? = null

    private var cancelCallback: (() -> Unit)? = null

    override fun getDialogTag(): String {
        return "VideoBlackScreenDialog "
    }

    private fun onCancelClick(view: View) {
        // State loss is allowed, so a click arriving after state is saved does not throw.
        dismissAllowingStateLoss()
        cancelCallback?.invoke()
    }

    private fun onConfirmClick(view: View){
        dismissAllowingStateLoss()
        confirmCallback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
        isCancelable = false //禁止点击外围或者返回
    }

    override fun onStart() {
        super.onStart()
        // Set after super.onStart(), when the dialog window exists: 83% of the screen width and
        // content height.
        val width: Int = ScreenUtils.percentWidth(0.83f)
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentTv = findViewById<TypeCompatTextView>(R.id.tv_blackScreenTips)
        // Html.fromHtml renders the markup in the configured tip string.
        contentTv?.text = Html.fromHtml(AppConfigV2.getString(AppConfigKey.VIDEO_BLACK_SCREEN_TIP))
        val cancelTv = findViewById<TypeCompatTextView>(R.id.tv_blackScreenCancel)
        cancelTv?.let {
            // Sent once when the button is found, not on each click.
            AxisService.getService(IWellato::class.java)?.sendEvent("56002", "0001", "0")
            it.setOnClickListener(::onCancelClick)
        }
        val confirmTv = findViewById<TypeCompatTextView>(R.id.tv_videoBlackScreenConfirm)
        confirmTv?.let {
            AxisService.getService(IWellato::class.java)?.sendEvent("56007", "0001", "1")
            it.setOnClickListener(::onConfirmClick)
        }
    }

    // Looks a view up in the fragment's root view once and caches it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewById(id: Int): T? {
        // Cached hits are cast unchecked, so one id requested as two different view types can
        // throw ClassCastException.
        viewCache[id]?.let { return it as T }
        // Misses are not cached and are looked up again on the next call.
        val found = view?.findViewById<T>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so the root's layout params are dropped and onStart sets
        // the size instead.
        return LayoutInflater.from(context)
            .inflate(R.layout.dialog_video_black_screen_layout, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    fun setConfirmCallback(callback: (() -> Unit)?){
        confirmCallback = callback
    }

    fun setCancelCallback(callback: (() -> Unit)?){
        cancelCallback = callback
    }
}
