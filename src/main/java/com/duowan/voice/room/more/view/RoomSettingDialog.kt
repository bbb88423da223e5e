/*
 * A bottom-anchored dialog for editing a room's title, notice, paid or free mic-up, automatic or
 * manual approval, video or audio mode and mic layout. The caller fills the private fields through
 * setRoomSettings and registers a listener through setClickListener. When the view is created,
 * initViews copies those fields into the widgets and wires each option pair. A click rewrites one
 * field and re-runs that group's update method. Confirm reads the two text fields and hands them,
 * with every choice, to the listener. The listener is cleared on dismiss.
 */
package com.duowan.voice.room.more.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.log2.Log2
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.isKtvRoom13Value
import com.duowan.voice.videochat.api.isKtvRoom17Value
import com.duowan.voice.zeus.ZeusHelper
import com.dorvarex.velsanor.commonresource.R as CR
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import tv.athena.util.AppContext

class RoomSettingDialog : BaseDialog() {

    /**
     * Set through setClickListener and cleared in onDismiss. Confirm uses a safe call, so a tap
     * with no listener does nothing.
     */
    private var listener: RoomSettingClickListener? = null
    /**
     * These fields hold the pending choices. Widgets are always redrawn from them, never read
     * back, except the title and notice text on confirm.
     */
    private var videoMode = false
    private var autoApprove= false
    /**
     * The mic buttons write 23 or 24. Which button shows as selected is decided by
     * isKtvRoom13Value and isKtvRoom17Value on this value, so a value from setRoomSettings that
     * passes neither leaves both unselected.
     */
    private var micMode = 0
    private var needPay = false

    private var tag = "RoomSettingDialog"
    private var channelRole = intArrayOf()
    private var roomTitle = ""
    private var roomNotice = ""
    /**
     * This default applies only if setRoomSettings is never called; a null value is treated as not
     * KTV by the isTrue checks in initViews.
     */
    private var businessType: BusinessType? = BusinessType.LIVE_ROOM_5
    /**
     * Each click handler ignores its view argument: it sets one field and redraws only its own
     * option pair.
     */
    fun onVideoModeClick(v: View?) {
        videoMode = true
        updateModeViews()
    }
    fun onAudioModeClick(v: View?) {
        videoMode = false
        updateModeViews()
    }
    fun onUpChargeClick(v: View?) {
        needPay = true
        updateChargeViews()
    }
    fun onUpFreeClick(v: View?) {
        needPay = false
        updateChargeViews()
    }

    fun onAutoApproveClick(v: View?) {
        autoApprove = true
        updateApproveViews()
    }
    fun onManualApproveClick(v: View?) {
        autoApprove = false
        updateApproveViews()
    }
    fun onMicLayout3Click(v: View?) {
        micMode= 23
        updateMicViews()
    }
    fun onMicLayout6Click(v: View?) {
        micMode= 24
        updateMicViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        // The style must be set here, before the dialog is built, for the no-title bottom style to
        // take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.dorvarex.velsanor.framework.R.style.UserCardBottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A transparent window background lets the inflated layout's own background show at the
        // edges. The !! assumes the fragment is shown as a dialog, so the dialog exists by now.
        this.dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.dialog!!.setCanceledOnTouchOutside(true)
        this.dialog!!.window?.let {
            val windowAttributes = it.attributes
            windowAttributes.windowAnimations = CR.style.DialogAnimation
        }
        // Inflated with no parent, so the root's layout params are not applied; the window size is
        // set in onStart instead.
        return inflater.inflate(R.layout.dialog_room_setting, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping the listener means later confirm taps cannot reach the caller once the dialog
        // is gone.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the window exists, so the dialog spans the full width and sits at
        // the screen bottom.
        dialog?.window?.let {
            // 设置窗口布局
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // 设置窗口的位置
            it.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Keeps the two approval options mutually exclusive. The chosen one is marked selected and
     * tinted bg_40_ff6959, the other is tinted bg_108_666666. For example, autoApprove = true
     * selects tv_auto_approve and greys tv_manuel_approve.
     */
    fun updateApproveViews() {
        view?.findViewById<TypeCompatTextView>(R.id.tv_auto_approve)?.let {
            it.isSelected = autoApprove
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_auto_approve)?.let {
            it.setTextColor(
                AppContext.getContext().resources.getColor(
                    if(autoApprove) CR.color.bg_40_ff6959 else CR.color.bg_108_666666
                )
            )
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_manuel_approve)?.let {
            it.isSelected = !autoApprove
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_manuel_approve)?.let {
            it.setTextColor(
                AppContext.getContext().resources.getColor(
                    if(!autoApprove) CR.color.bg_40_ff6959 else CR.color.bg_108_666666
                )
            )
        }
    }

    /**
     * Same highlight scheme as the other groups, but each option tests micMode on its own instead
     * of as a true/false pair. It is only called while the mic layout panel is visible.
     */
    fun updateMicViews() {
        view?.findViewById<TypeCompatTextView>(R.id.ktv_mic_layout_1_3)?.let {
            it.isSelected = micMode.isKtvRoom13Value()
        }
        view?.findViewById<TypeCompatTextView>(R.id.ktv_mic_layout_1_3)?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (micMode.isKtvRoom13Value()) CR.color.bg_40_ff6959 else CR.color.bg_108_666666
                )
            )
        }
        view?.findViewById<TypeCompatTextView>(R.id.ktv_mic_layout_1_6)?.let {
            it.isSelected = micMode.isKtvRoom17Value()
        }
        view?.findViewById<TypeCompatTextView>(R.id.ktv_mic_layout_1_6)?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (micMode.isKtvRoom17Value()) CR.color.bg_40_ff6959 else CR.color.bg_108_666666
                )
            )
        }
    }

    /**
     * Highlights tv_mode_video when videoMode is true and tv_mode_audio otherwise, using the same
     * two colours.
     */
    fun updateModeViews() {
        view?.findViewById<TypeCompatTextView>(R.id.tv_mode_video)?.let {
            it.isSelected = videoMode
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_mode_video)?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (videoMode) CR.color.bg_40_ff6959 else CR.color.bg_108_666666
                )
            )
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_mode_audio)?.let {
            it.isSelected = !videoMode
        }

        view?.findViewById<TypeCompatTextView>(R.id.tv_mode_audio)?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (!videoMode) CR.color.bg_40_ff6959 else CR.color.bg_108_666666
                )
            )
        }
    }


    /**
     * The free option is highlighted when needPay is false and the charge option when it is true.
     */
    fun updateChargeViews() {
        view?.findViewById<TypeCompatTextView>(R.id.tv_up_free)?.let {
            it.isSelected = !needPay
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_up_free)?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (!needPay) CR.color.bg_40_ff6959 else CR.color.bg_108_666666
                )
            )
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_up_charge)?.let {
            it.isSelected = needPay
        }

        view?.findViewById<TypeCompatTextView>(R.id.tv_up_charge)?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (needPay) CR.color.bg_40_ff6959 else CR.color.bg_108_666666
                )
            )
        }
    }

    /**
     * Runs once from onViewCreated. Each option group is drawn from its field first and then given
     * click handlers, so the initial selection matches what setRoomSettings passed in.
     */
    fun initViews() {
        view?.findViewById<EditText>(R.id.tv_room_title)?.apply {
            setText(roomTitle)
        }
        view?.findViewById<EditText>(R.id.et_room_notice)?.apply {
            setText(roomNotice)
        }
        updateChargeViews()
        view?.findViewById<TypeCompatTextView>(R.id.tv_up_free)?.apply {
            setOnClickListener { onUpFreeClick(it) }
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_up_charge)?.apply {
            setOnClickListener { onUpChargeClick(it) }
        }

        updateApproveViews()
        view?.findViewById<TypeCompatTextView>(R.id.tv_auto_approve)?.apply {
            setOnClickListener { onAutoApproveClick(it) }
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_manuel_approve)?.apply {
            setOnClickListener { onManualApproveClick(it) }
        }

        view?.findViewById<TypeCompatTextView>(R.id.ktv_mic_layout_1_3)?.apply {
            setOnClickListener { onMicLayout3Click(it) }
        }
        view?.findViewById<TypeCompatTextView>(R.id.ktv_mic_layout_1_6)?.apply {
            setOnClickListener { onMicLayout6Click(it) }
        }

        updateModeViews()
        view?.findViewById<TypeCompatTextView>(R.id.tv_mode_video)?.apply {
            setOnClickListener { onVideoModeClick(it) }
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_mode_audio)?.apply {
            setOnClickListener { onAudioModeClick(it) }
        }


        // The pay row shows only for KTV rooms. With businessType null, isKtvRoom() yields null,
        // isTrue gives false, and the row is gone.
        view?.findViewById<LinearLayout>(R.id.ll_room_pay)?.apply {
            isGone = !businessType?.isKtvRoom().isTrue()
        }
        // The live-mode row shows only for non-KTV rooms, and only when the LIVE_MODE_VIDEO_OPEN
        // config is true. A KTV room hides it whatever the config says.
        view?.findViewById<LinearLayout>(R.id.ll_room_live_mode)?.apply {
            isGone = !(!businessType?.isKtvRoom().isTrue() && AppConfigV2.getBoolean(AppConfigKey.LIVE_MODE_VIDEO_OPEN))
        }
        // The mic layout panel needs both a KTV room and ZeusHelper.isRoomMicFull(). requireView
        // and the non-null findViewById assume the layout contains ktv_ll_room_mic_layout.
        if (businessType?.isKtvRoom().isTrue() && ZeusHelper.isRoomMicFull()) {
            requireView().findViewById<LinearLayout>(R.id.ktv_ll_room_mic_layout).isVisible = true
            updateMicViews()
        } else {
            requireView().findViewById<LinearLayout>(R.id.ktv_ll_room_mic_layout).isVisible = false
        }

        view?.findViewById<Button>(R.id.btn_confirm)?.apply {
            // The title and notice are read at tap time, so typed edits are sent even though the
            // roomTitle and roomNotice fields are never updated.
            setOnClickWithNetworkCheck {
                val title = view?.findViewById<EditText>(R.id.tv_room_title)?.text.toString()
                val notice = view?.findViewById<EditText>(R.id.et_room_notice)?.text.toString()
                Log2.info(getTagName(), "applyNeedPay: $needPay autoUpMic: $autoApprove title: $title notice: $notice")
                // The dialog does not dismiss itself here, so closing it after confirm is left to
                // the listener or the user.
                listener?.onConfirmClick(title, notice, needPay, autoApprove, videoMode, micMode)
            }
        }
    }

    /**
     * Call this before the view is created. The values reach the widgets only in initViews, so
     * calling it later changes the fields but leaves the screen as it was. The channelRole value
     * is only stored.
     */
    fun setRoomSettings(
        roomTitle: String,
        roomNotice: String,
        requirePay: Boolean,
        upAutoAgreed: Boolean,
        isVideoMode: Boolean,
        businessType: BusinessType,
        mode: Int,
        channelRole: IntArray
    ) {
        this.roomTitle = roomTitle
        this.roomNotice = roomNotice
        needPay = requirePay
        autoApprove = upAutoAgreed
        videoMode = isVideoMode
        this.businessType = businessType
        micMode = mode
        this.channelRole = channelRole
    }

    /**
     * Returns the dialog itself so it can be chained with setRoomSettings before showing. Passing
     * null clears the callback.
     */
    fun setClickListener(listener: RoomSettingClickListener?): RoomSettingDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both tag getters return the same fixed name, used as the dialog tag and as the log tag.
     */
    override fun getDialogTag(): String {
        return tag
    }

    fun getTagName(): String {
        return tag
    }

    /**
     * Receives the final values on confirm. micMode is passed through as the raw int chosen by the
     * mic buttons or given to setRoomSettings.
     */
    interface RoomSettingClickListener {
        fun onConfirmClick(
            title: String,
            notice: String,
            applyNeedPay: Boolean,
            autoUpMic: Boolean,
            videoMode: Boolean,
            micMode: Int
        )
    }
}
