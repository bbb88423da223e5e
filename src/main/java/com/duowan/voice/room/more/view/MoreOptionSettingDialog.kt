/*
 * Builds a bottom-sheet menu of room actions whose entries are shown, hidden and labelled from
 * flags held in the dialog. A caller sets a listener, pushes state through updateState, then shows
 * the dialog. onViewCreated calls initViews, which wires each entry's click through
 * setOnClickWithNetworkCheck and then runs refreshViews to apply the flags. Most taps forward to
 * MoreOptionClickListener and dismiss. Camera, lock and sound taps leave the dialog open, and
 * their icons change only through setCameraOpen, updateSoundIcon, or updateState followed by
 * refreshViews.
 */
package com.duowan.voice.room.more.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.duowan.voice.room.RoomBannedList
import com.duowan.voice.room.more.entity.MicSeatGameConfig
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.settings.SettingItemView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.android.synthetic.main.dialog_more_option_setting.*
import org.json.JSONObject
import service.AxisService

/**
 * description:房间更多功能弹出框
 */
class MoreOptionSettingDialog : BaseDialog() {

    /**
     * Callbacks for the entries; for most taps the dialog only reports which entry was pressed and
     * leaves the work to the implementer.
     */
    interface MoreOptionClickListener {
        fun showManagersDialog()
        fun onRoomSettingClick()
        fun onCameraClick()
        fun onBannedListClick()
        fun onSoundClick()
        fun onBeautyClick()
        /**
         * Receives the inverse of isMicDown as it stands at tap time.
         */
        fun oprUserMic(isDown: Boolean)
        fun onRoomLockToggleClick()
        fun onModeChangeClick()
    }

    /** 房间是否上锁 */
    private var isRoomLocked: Boolean = false

    /** 是否在麦上 */
    private var isOnMicSeat: Boolean = false

    /** 是否是主持 */
    private var isOwner: Boolean = false

    /** 是否是管理员 */
    private var isAdmin: Boolean = false

    /**
     * Only its isKtvRoom() result is read, and only to hide the mode entry.
     */
    private var businessType: BusinessType = BusinessType.LIVE_ROOM_5

    private var isCameraOpen = false

    private var isSoundOn = false

    /** 美颜是否开启 */
    private var isBeautyEnabled = false

    /** 是否下麦 */
    private var isMicDown: Boolean = false

    /**
     * 房间模式
     */
    private var roomMode: Int = 1
    private val dialogTag = "MoreOptionSettingDialog"

    /**
     * Set through setListener and cleared in onDismiss, so a dialog shown again needs setListener
     * called again.
     */
    private var listener: MoreOptionClickListener? = null

    /**
     * Returns this so the call can be chained before showing.
     */
    fun setListener(listener: MoreOptionClickListener?): MoreOptionSettingDialog {
        this.listener = listener
        return this
    }

    /**
     * Only stores the flags; nothing on screen changes until refreshViews runs, which initViews
     * does once the view exists, so call this before showing or follow it with refreshViews.
     */
    fun updateState(
        isRoomLock: Boolean,
        isOnMicSeat: Boolean,
        isOwner: Boolean,
        isAdmin: Boolean,
        businessType: BusinessType,
        isCameraOpen: Boolean,
        isBeautyEnabled: Boolean,
        isSoundOn: Boolean,
        isMicDown: Boolean,
        roomMode: Int
    ) {
        this.isRoomLocked = isRoomLock
        this.isOnMicSeat = isOnMicSeat
        this.isOwner = isOwner
        this.isAdmin = isAdmin
        this.businessType = businessType
        this.isCameraOpen = isCameraOpen
        this.isBeautyEnabled = isBeautyEnabled
        this.isSoundOn = isSoundOn
        this.isMicDown = isMicDown
        this.roomMode = roomMode
    }

    /**
     * Must run after the layout is inflated, since entries such as sv_manager and ll_banned are
     * accessed without a null check.
     */
    fun refreshViews() {
        sv_manager.visibility = if (isOwner) View.VISIBLE else View.GONE
        val turnoverUrl =
            AppConfigV2.getJsonObject(AppConfigKey.LIVEROOM_URLS_CONFIG)?.optString("turnoverUrl", "")
        // Shown only to the owner and only when turnoverUrl is non-empty; a missing config yields
        // null, which TextUtils.isEmpty treats as empty.
        ll_turnover.visibility = if (isOwner && !TextUtils.isEmpty(turnoverUrl)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        var isLockSwitchOpened =
            AppConfigV2.getObject(AppConfigKey.MIC_SEAT_GAME_CONFIG, MicSeatGameConfig::class.java)?.roomPsw?.isOpen

        // Visible only for the owner when the config's roomPsw.isOpen equals 1; a missing config,
        // roomPsw or isOpen yields null and hides the entry.
        ll_room_lock_toggle.visibility = if (isOwner && isLockSwitchOpened != null && isLockSwitchOpened == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Same condition as the visibility above, so the lock label is refreshed only while the
        // entry is visible.
        if (isOwner && isLockSwitchOpened != null && isLockSwitchOpened == 1) {
            updateLockToggle()
        }

        // KTV rooms never show the mode entry, even to the owner.
        if (businessType.isKtvRoom()) {
            ll_mode?.visibility = View.GONE
        } else {
            ll_mode?.visibility = if (isOwner) View.VISIBLE else View.GONE
        }

        ll_room_setting?.visibility = if (isOwner) View.VISIBLE else View.GONE

        ll_banned.visibility = if (isOwner || isOnMicSeat) {
            View.VISIBLE
        } else {
            View.GONE
        }

        /** 有上麦的情况下显示房间操作 */
        if (isOnMicSeat && !isOwner) {
            // The entry is shown here. When the condition fails, it is hidden.
            ll_opr_mic.visibility = View.VISIBLE
            // isMicDown picks one of two icon and text pairs, and the click handler sends the
            // opposite value to oprUserMic.
            if (isMicDown) {
                (ll_opr_mic as SettingItemView).setImageResource(R.drawable.icon_room_more_opts_down_mic)
                (ll_opr_mic as SettingItemView).setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.blind_date_down_link))
            } else {
                (ll_opr_mic as SettingItemView).setImageResource(R.drawable.icon_room_more_opts_up_mic)
                (ll_opr_mic as SettingItemView).setText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.blind_date_up_link))
            }
        } else {
            ll_opr_mic.visibility = View.GONE
        }

        // Shown only when roomMode is 0 or 2 and isAdmin or isMicDown is true; roomMode 1 hides it
        // whatever the flags are.
        ll_camera.visibility = if (arrayOf(0, 2).contains(roomMode) && (isAdmin || isMicDown)) View.VISIBLE else View.GONE

        ll_beauty?.visibility = if (arrayOf(0, 2).contains(roomMode) && (isAdmin || isMicDown)) View.VISIBLE else View.GONE

        // Re-applies the stored camera flag so the icon matches the last updateState.
        setCameraOpen(isCameraOpen)

        updateSoundIcon(isSoundOn)

        // The sound entry is always visible and the music entry always hidden, whatever the flags
        // are.
        ll_sound?.visibility = View.VISIBLE
        ll_music.visibility = View.GONE

        //计算item宽带
        val itemWidth = ScreenUtils.getWidthPixels() * 1f / 4 * 1f

        val allViews = arrayListOf<LinearLayout>()
        //取出flex布局，并列出其中所有可见子视图集合
        fbl_top.run {
            // Each visible child of fbl_top gets its height set to a quarter of the screen width,
            // for example 270f on a 1080 px wide screen, while hidden children keep theirs; the
            // cast requires every visible child to be a LinearLayout.
            for (index in 0 until childCount) {
                val view = getChildAt(index)
                if (view.visibility == View.VISIBLE) {
                    //按item宽度重设子视图尺寸
                    RecyclerUtils.setHeight(view, itemWidth)
                    allViews += view as LinearLayout
                }
            }
        }
    }

    fun initViews() {
        // RoomBannedList.onEntryClick runs before the listener, and then the dialog dismisses.
        ll_banned.setOnClickWithNetworkCheck {
            RoomBannedList.onEntryClick()
            listener?.onBannedListClick()
            dismissAllowingStateLoss()
        }
        // This tap keeps the dialog open; the camera icon changes only when setCameraOpen is
        // called.
        ll_camera.setOnClickWithNetworkCheck {
            listener?.onCameraClick()
        }
        // The lock label changes only after updateState changes isRoomLocked and refreshViews
        // runs.
        ll_room_lock_toggle?.setOnClickWithNetworkCheck {
            listener?.onRoomLockToggleClick()
        }
        sv_manager?.setOnClickWithNetworkCheck {
            listener?.showManagersDialog()
            dismissAllowingStateLoss()
        }
        // Reads isMicDown at tap time, so a later updateState changes the value sent.
        ll_opr_mic?.setOnClickWithNetworkCheck {
            listener?.oprUserMic(!isMicDown)
            dismissAllowingStateLoss()
        }
        ll_mode?.setOnClickWithNetworkCheck {
            listener?.onModeChangeClick()
            dismissAllowingStateLoss()
        }

        ll_room_setting?.setOnClickWithNetworkCheck {
            listener?.onRoomSettingClick()
            dismissAllowingStateLoss()
        }

        // Sends a fixed event through IWellato and dismisses without calling the listener;
        // refreshViews keeps this entry hidden.
        ll_music?.setOnClickWithNetworkCheck {
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20701", "0026", "")

            dismissAllowingStateLoss()
        }


        ll_turnover?.setOnClickWithNetworkCheck {
            // Re-reads turnoverUrl from the config string at tap time instead of reusing the value
            // read in refreshViews.
            val turnoverUrl =
                JSONObject(AppConfigV2.getString3(AppConfigKey.LIVEROOM_URLS_CONFIG)).optString("turnoverUrl", "")

            // If getService returns null, no page opens, but the event and the dismissal still
            // run.
            AxisService.serviceLookup.getService(IWebViewService::class.java)?.toJSSupportedWebView(requireActivity(), turnoverUrl)

            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20701", "0019")

            dismissAllowingStateLoss()
        }

        // Like the camera entry, this keeps the dialog open, and the icon changes only through
        // updateSoundIcon.
        ll_sound?.setOnClickWithNetworkCheck {
            listener?.onSoundClick()
        }

        ll_beauty?.setOnClickWithNetworkCheck {
            listener?.onBeautyClick()
            dismissAllowingStateLoss()
        }

        // Applies the stored flags to the freshly inflated views once all handlers are set.
        refreshViews()
    }

    /**
     * Stores the flag as well as setting the icon, so a later refreshViews keeps the same state.
     */
    fun setCameraOpen(isOpen: Boolean) {
        isCameraOpen = isOpen
        ll_camera.setImageResource(if (isCameraOpen) R.drawable.icon_room_camera_opened else R.drawable.icon_room_camera_close)
    }

    /**
     * While isRoomLocked is true it shows the unlock icon and text, otherwise the lock ones; it
     * reads only the stored flag.
     */
    fun updateLockToggle() {
        if (isRoomLocked) {
            ll_room_lock_toggle.setImageResource(R.drawable.icon_room_unlock)
            ll_room_lock_toggle.setText(getString(com.dorvarex.velsanor.framework.R.string.unlock_room_text))
        } else {
            ll_room_lock_toggle.setImageResource(R.drawable.icon_room_lock)
            ll_room_lock_toggle.setText(getString(com.dorvarex.velsanor.framework.R.string.lock_room_text))
        }
    }

    /**
     * Unlike setCameraOpen, this does not store the flag, so refreshViews reapplies the isSoundOn
     * value from the last updateState.
     */
    fun updateSoundIcon(isSoundOn: Boolean) {
        ll_sound?.setImageResource(if (isSoundOn) R.drawable.icon_room_sound_open else R.drawable.icon_room_sound_closed)
    }



    /**
     * Runs once the dialog window exists, stretching it to full width and pinning it to the bottom
     * of the screen.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun getDialogTag(): String {
        return dialogTag
    }

    /**
     * Clearing the listener stops the dialog from holding on to the caller after dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener = null
    }

    /**
     * The style is set here, before the dialog is created, so the no-title bottom style takes
     * effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.framework.R.style.UserCardBottomDialog)
    }

    /**
     * Inflating with a null parent drops the root's layout params, so the window size comes from
     * onStart instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        if (dialog!!.window != null) {
            dialog!!.window!!.attributes.windowAnimations = com.dorvarex.velsanor.commonresource.R.style.DialogAnimation
        }
        return inflater.inflate(R.layout.dialog_more_option_setting, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

}
