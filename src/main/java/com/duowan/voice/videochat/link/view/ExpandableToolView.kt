/*
 * A collapsible tool panel: tapping the toggle ImageView shows or hides a row of tool buttons, and
 * each tool button passes its click to the one OnItemClickCallback set from outside. The expanded
 * flag is the only state kept here. hideTools and showTools set that flag, swap the toggle icon
 * and report the new value to the callback, and hiding also posts HideViewClickEvent on Sly. The
 * layout is inflated in the init block through initView, so the listeners exist before a caller
 * can assign the callback. Callers push camera and mic state in through the update methods, which
 * change only icons, labels and visibility.
 */
package com.duowan.voice.videochat.link.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.event.HideViewClickEvent
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import tv.athena.core.sly.Sly

class ExpandableToolView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Every click on a tool button reaches the host only through this interface; no other
         * result leaves the view.
         */
        interface OnItemClickCallback {
            fun onExpandToggleClick(isExpand: Boolean)

            fun onStickersClick()

            fun onMuteClick()

            fun onCameraClick()

            fun onSwitchCameraClick()

            fun onGameClick()
        }
    }

    // inflate with a non-null root attaches the layout to this FrameLayout and returns the root,
    // so attachedView is this view itself and lookups on it search the inflated children. NONE
    // locking assumes access only from the UI thread.
    val attachedView by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(context).inflate(com.funmi.funmet.R.layout.layout_expandable_tool_view, this)
    }

    // While this is null, clicks still run local logic such as hideTools, but nothing is reported.
    var onItemClickCallback: Companion.OnItemClickCallback? = null

    // Starts false, so the first toggle tap calls showTools.
    private var isExpanded = false

    // Property initializers above run first, so the callback and flag exist before initView forces
    // the lazy inflate.
    init {
        initView()
    }

    private fun onToolButtonClick(view: View) {
        if (isExpanded) {
            hideTools()
        } else {
            showTools()
        }
    }

    // Also called from the game button before onGameClick, so the callback sees
    // onExpandToggleClick(false) first.
    fun hideTools() {
        isExpanded = false
        attachedView?.findViewById<LinearLayout>(R.id.ll_tools)?.setGone()

        onItemClickCallback?.onExpandToggleClick(isExpanded)
        findViewById<ImageView>(R.id.iv_tools).setImageResource(R.drawable.ic_chat_tools)
        // Only hiding posts this event; showTools posts nothing.
        Sly.post(HideViewClickEvent())
    }

    fun showTools() {
        isExpanded = true
        attachedView?.findViewById<LinearLayout>(R.id.ll_tools)?.setVisible()
        onItemClickCallback?.onExpandToggleClick(isExpanded)
        findViewById<ImageView>(R.id.iv_tools).setImageResource(R.drawable.ic_chat_tools_show)
    }

    fun updateCameraStatus(isCameraOn: Boolean) {
        // The drawable and label describe the action the button offers: with the camera on it
        // shows the close icon and close_camera text.
        val drawable = if (isCameraOn) {
            AppContextHolder.getDrawable(R.drawable.icon_close_camera_mini)
        } else {
            AppContextHolder.getDrawable(R.drawable.icon_open_camera_mini)
        }

        attachedView?.findViewById<TypeCompatTextView>(R.id.camera_toggle_btn)
            ?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)

        attachedView?.findViewById<TypeCompatTextView>(R.id.camera_toggle_btn)?.text = if (isCameraOn) {
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.close_camera)
        } else {
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.open_camera)
        }
    }

    fun updateCameraVisibility(isVisible: Boolean) {
        attachedView?.findViewById<TypeCompatTextView>(R.id.camera_toggle_btn)?.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun updateSwitchCameraVisibility(isVisible: Boolean) {
        attachedView?.findViewById<TypeCompatTextView>(R.id.switch_camera_btn)?.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun updateMicStatus(isMicOpen: Boolean) {
        val drawable = if (isMicOpen) {
            AppContextHolder.getDrawable(R.drawable.icon_unmute_mini)
        } else {
            AppContextHolder.getDrawable(R.drawable.icon_mute_mini)
        }
        // Uses the same pattern as the camera method: open mic picks the unmute icon and the
        // mic_on string.
        attachedView.findViewById<TypeCompatTextView>(R.id.mute_toggle_btn)
            .setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        attachedView.findViewById<TypeCompatTextView>(R.id.mute_toggle_btn)
            .text = getStringById(if (isMicOpen) com.dorvarex.velsanor.framework.R.string.mic_on else com.dorvarex.velsanor.framework.R.string.mic_off)
    }

    fun initView() {
        attachedView.findViewById<ImageView>(R.id.iv_tools).setOnClickListener {
            onToolButtonClick(it)
        }

        attachedView.findViewById<TypeCompatTextView>(R.id.switch_camera_btn).setOnClick {
            onItemClickCallback?.onSwitchCameraClick()
        }

        attachedView.findViewById<TypeCompatTextView>(R.id.face_stickers_btn).setOnClick {
            onItemClickCallback?.onStickersClick()
        }

        attachedView.findViewById<TypeCompatTextView>(R.id.mute_toggle_btn).setOnClick {
            onItemClickCallback?.onMuteClick()
        }

        attachedView?.findViewById<TypeCompatTextView>(R.id.camera_toggle_btn)?.setOnClick {
            onItemClickCallback?.onCameraClick()
        }

        // Collapses the panel before forwarding, so the game action always starts with the tools
        // hidden.
        attachedView?.findViewById<TypeCompatTextView>(R.id.btn_iv_game)?.setOnClick {
            hideTools()
            onItemClickCallback?.onGameClick()
        }
    }
}
