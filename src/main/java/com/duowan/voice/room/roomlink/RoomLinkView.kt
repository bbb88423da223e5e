/*
 * Inflates the room link layout into itself and pushes state into child views found by id. Seat
 * defaults and seat type go to the SeatListView, a LinkStatus decides whether the preview frame
 * shows, and role and apply flags set the apply button's title, background and subtitle. The class
 * keeps no state besides the activity, and each method looks its views up again on every call.
 * stopAllSvga halts the singing and speaking animations.
 */
package com.duowan.voice.room.roomlink

import android.app.Activity
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.duowan.voice.room.roomlink.seat.SeatListView
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.opensource.svgaplayer.SVGAImageView
import log.Logger
import tv.athena.live.api.videoarea.VideoPositionWrapper

/**
 * 房间连麦区域
 */
class RoomLinkView : RelativeLayout {

    companion object {
        private const val TAG = "RoomLinkView"
    }

    /**
     * Set once in the three-argument constructor, which both shorter constructors reach by
     * chaining, so it is assigned on every construction path.
     */
    var activity: Activity

    constructor(activity: Activity) : this(activity, null)

    constructor(activity: Activity, attrs: AttributeSet?) : this(activity, attrs, 0)

    constructor(activity: Activity, attrs: AttributeSet?, defStyleAttr: Int) : super(
        activity,
        attrs,
        defStyleAttr
    ) {
        this.activity = activity
        // Inflating with this as root attaches the children to the view, which every later
        // findViewById call in this class depends on.
        LayoutInflater.from(context).inflate(R.layout.layout_room_link, this)
    }

    fun stopAllSvga() {
        Logger.info(TAG, "stopAllSvga")

        // Each animation view is null-checked, so if the layout lacks one it is skipped and the
        // other is still stopped.
        val singingSvga = findViewById<SVGAImageView>(R.id.iv_singing)
        singingSvga?.let {
            // Playback is stopped first, then clear is called on the same view.
            it.stopAnimation()
            it.clear()
        }

        val speakingSvga = findViewById<SVGAImageView>(R.id.iv_speaking)
        speakingSvga?.let {
            it.stopAnimation()
            it.clear()
        }
    }

    fun updateDefaultUI(
        isLinkingEmpty: Boolean? = false,
        defaultText: String,
        defaultSubText: String,
        defaultIconRes: Int
    ) {
        // The logged size comes from its own lookup of the seat list and prints null when the list
        // or the view is absent.
        Logger.info(
            TAG,
            "defaultText $defaultText defaultSubText" + defaultSubText + " size" + findViewById<SeatListView>(
                R.id.seatListView
            )?.seatViewList?.size
        )
        // Every seat view gets the same four values; if the seat list view or its list is null,
        // nothing is updated.
        findViewById<SeatListView>(R.id.seatListView)?.seatViewList?.forEach { seatView ->
            seatView.updateDefaultUI(isLinkingEmpty, defaultText, defaultSubText, defaultIconRes)
        }
    }

    fun updateSeatType(seatType: BusinessType, callback: (ArrayList<VideoPositionWrapper>) -> Unit) {
        // The callback goes to SeatListView, which decides when it is invoked and with which
        // positions.
        findViewById<SeatListView>(R.id.seatListView).updateSeatType(seatType, callback)
    }

    fun updateLinkStatus(linkStatus: LinkStatus) {
        // Only PRE shows the preview frame; LIVING and END hide it, and any other status leaves
        // its visibility unchanged.
        when (linkStatus) {
            LinkStatus.LIVING -> findViewById<FrameLayout>(R.id.fl_prepare_preview)?.let { view ->
                setGone(view)
            }
            LinkStatus.PRE -> findViewById<FrameLayout>(R.id.fl_prepare_preview)?.let { view ->
                setVisible(view)
            }
            LinkStatus.END -> findViewById<FrameLayout>(R.id.fl_prepare_preview)?.let { view ->
                setGone(view)
            }
            else -> {
            }
        }
    }

    fun updateApplyLinkBtn(
        isAdministor: Boolean,
        isOwner: Boolean,
        isApplying: Boolean? = false,
        isLinking: Boolean? = false,
        applyCount: Int? = 0,
        freeTitle: String? = "",
        freeSubTitle: String? = ""
    ) {
        // The first matching branch wins: administrator or owner, then applying, then linking,
        // else freeTitle. For an owner with applyCount 3 the title is room_supmic plus "(3)"; with
        // 0 or null no count is appended.
        val title = when {
            isAdministor || isOwner -> {
                context.getString(com.dorvarex.velsanor.framework.R.string.room_supmic) + if ((applyCount ?: 0) > 0) "(${applyCount})" else ""
            }
            isApplying.isTrue() -> {
                // applyCount is passed as the format argument as given, even when it is null.
                context.getString(
                    com.dorvarex.velsanor.framework.R.string.blind_date_waiting_link, applyCount
                )
            }
            isLinking.isTrue() -> {
                context.getString(com.dorvarex.velsanor.framework.R.string.blind_date_down_link)
            }

            else -> freeTitle
        }
        val applyLinkFL = findViewById<LinearLayout>(R.id.ll_apply_link)
        //普通用户正在连麦时用白色背景，否则用申请上麦背景
        applyLinkFL?.background =
            if (!isAdministor && !isOwner && !isApplying.isTrue() && isLinking.isTrue()) {
                resources.getDrawable(com.dorvarex.velsanor.framework.R.drawable.shape_white_rad_12)
            } else {
                resources.getDrawable(R.drawable.bg_btn_apply)
            }

        findViewById<TypeCompatTextView>(R.id.tv_apply_link).text = title
        findViewById<TypeCompatTextView>(R.id.tv_apply_link_price).text = freeSubTitle
        //管理员、副标题为空或正在连麦时，不显示副标题
        findViewById<TypeCompatTextView>(R.id.tv_apply_link_price).visibility =
            if (isAdministor || TextUtils.isEmpty(freeSubTitle) || isLinking == true) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

}
