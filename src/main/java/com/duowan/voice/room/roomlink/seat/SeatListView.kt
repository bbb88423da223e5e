/*
 * Lays out the seats of a voice or video room in one of four arrangements: five video seats, seven
 * video seats, or two KTV voice-seat layouts. updateSeatType is the entry point: it records the
 * type, shows only the matching seat group from the inflated layout, sets the shade image, and
 * then rebuilds seatViewList through one of the layout methods. The video layouts size each seat
 * from fractions of the screen width and return the on-screen rectangle of each seat's video to
 * the callback, while the KTV layouts return an empty list. The lookup methods all read
 * seatViewList, so they reflect whichever layout ran last.
 */
package com.duowan.voice.room.roomlink.seat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.util.FP
import app.log2.Log2

class SeatListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = "SeatListView"

    /**
     * Ordered seat views of the current layout, with the host always added first. The list is
     * empty until updateSeatType runs, and each layout call clears and refills it.
     */
    var seatViewList = mutableListOf<SeatView>()
    /**
     * Last type passed to updateSeatType; it stays LIVE_ROOM_5 until that method is first called.
     */
    var seatType: BusinessType = BusinessType.LIVE_ROOM_5

    //5麦，7麦位置的坐标是单独算的。一一对应
    var fiveSeatPositions = arrayOf(
            floatArrayOf(0.0f, 0.0f),
            floatArrayOf(0.46666667f, 0f),
            floatArrayOf(0.0f, 0.51666665f),
            floatArrayOf(0.31111112f, 0.51666665f),
            floatArrayOf(0.62222224f, 0.51666665f)
    )

    /**
     * Same unit as fiveSeatPositions. Rows start at y 0, 0.3028 and 0.6139; 0.3028 is the 0.2778
     * host height plus the 0.025 top margin that layoutSevenSeats gives seat 2. Each following row
     * is 0.3111 (one seat height) lower, and the columns step by 0.3111 as well.
     */
    var sevenSeatPositions = arrayOf(
            floatArrayOf(0.0f, 0.0f),
            floatArrayOf(0f, 0.30277777f),
            floatArrayOf(0.31111112f, 0.30277777f),
            floatArrayOf(0.62222224f, 0.30277777f),
            floatArrayOf(0f, 0.61388886f),
            floatArrayOf(0.31111112f, 0.61388886f),
            floatArrayOf(0.62222224f, 0.61388886f)
    )

    /**
     * Margins are computed once, when the class is first loaded, from the screen width and status
     * bar height at that moment.
     */
    companion object {
        // 麦位的起始位置
        private var seatListTopMargin =
                ScreenUtils.percentWidth(0.15277778f) + ScreenUtils.getStatusBarHeight(BasicConfig.getAppContext())
        private var seatListLeftMargin = ScreenUtils.percentWidth(0.033333335f)

        fun getSeatListTopMargin(): Int {
            return seatListTopMargin
        }

        // Bottom edge of the seat area in pixels, measured from the top of the view. For five
        // seats, 0.8278 = 0.5167 (top row) + 0.3111 (bottom row). For seven seats, 0.925 = 0.6139
        // (start of the last row) + 0.3111.
        fun getSeatListHeight(businessType: BusinessType): Float {
            return when (businessType) {
                BusinessType.LIVE_ROOM_5 -> getSeatListTopMargin() + ScreenUtils.percentWidth(0.8277778f)
                BusinessType.LIVE_ROOM_7 -> getSeatListTopMargin() + ScreenUtils.percentWidth(0.925f)
                BusinessType.LIVE_ROOM_KTV_1_3 -> getSeatListTopMargin() + ScreenUtils.percentWidth(0.925f)
                BusinessType.LIVE_ROOM_KTV_1_7 -> getSeatListTopMargin() + ScreenUtils.percentWidth(0.7222222f) + ScreenUtils.dpToPx(170)
                else -> getSeatListTopMargin() + ScreenUtils.percentWidth(0.8277778f)
            }.toFloat()
        }
    }

    /**
     * Inflating into this view lets every findViewById below resolve. The layout must contain the
     * ids of all four seat groups and the video shade.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_seat_list, this)
    }

    /**
     * Only one group stays visible. Other types hit the empty branch and leave visibility as it
     * was.
     */
    private fun setSeatListVisibility(seatType: BusinessType) {
        when (seatType) {
            BusinessType.LIVE_ROOM_5 -> {
                findViewById<View>(R.id.layout_seat_list_five).visibility = View.VISIBLE
                findViewById<View>(R.id.layout_seat_list_seven).visibility = View.GONE
                findViewById<View>(R.id.layout_seat_list_ktv_13).visibility = View.GONE
                findViewById<View>(R.id.layout_seat_list_ktv_17).visibility = View.GONE
            }
            BusinessType.LIVE_ROOM_7 -> {
                findViewById<View>(R.id.layout_seat_list_seven).visibility = View.VISIBLE
                findViewById<View>(R.id.layout_seat_list_five).visibility = View.GONE
                findViewById<View>(R.id.layout_seat_list_ktv_13).visibility = View.GONE
                findViewById<View>(R.id.layout_seat_list_ktv_17).visibility = View.GONE
            }
            BusinessType.LIVE_ROOM_KTV_1_3 -> {
                findViewById<View>(R.id.layout_seat_list_ktv_13).visibility = View.VISIBLE
                findViewById<View>(R.id.layout_seat_list_ktv_17).visibility = View.GONE
                findViewById<View>(R.id.layout_seat_list_seven).visibility = View.GONE
                findViewById<View>(R.id.layout_seat_list_five).visibility = View.GONE
            }
            BusinessType.LIVE_ROOM_KTV_1_7 -> {
                findViewById<View>(R.id.layout_seat_list_ktv_17).visibility = View.VISIBLE
                findViewById<View>(R.id.layout_seat_list_ktv_13).visibility = View.GONE
                findViewById<View>(R.id.layout_seat_list_seven).visibility = View.GONE
                findViewById<View>(R.id.layout_seat_list_five).visibility = View.GONE
            }
            else -> {

            }
        }
    }

    /**
     * Returns null for any index at or past the end of the list. Index 0 is the host.
     */
    fun findSeatViewWithPosition(index: Int): SeatView? {
        if (index < seatViewList.size) {
            return seatViewList[index]
        }
        return null
    }

    /**
     * Seats with no user (userInfo null) never match, so a free seat is never returned for any
     * uid.
     */
    fun findSeatViewWithUid(uid: Long): SeatView? {
        return seatViewList.firstOrNull {
            it.userInfo?.uid == uid
        }
    }

    /**
     * FP.empty guards the host lookup, because the list stays empty until a layout method has
     * filled it.
     */
    fun getHostSeatView(): SeatView? {
        return if (!FP.empty(seatViewList)) seatViewList[0] else null
    }

    fun getOnMicUserSeatViews(): List<SeatView> {
        return seatViewList.filter {
            it.userInfo != null
        }
    }

    /**
     * The host seat is excluded, so this is true only when a non-host seat has no user.
     */
    fun hasEmptyMicSeat(): Boolean {
        return seatViewList.any {
            it.userInfo == null && !it.isHost
        }
    }

    /**
     * Swaps in the four KTV 1+3 voice seats, without carrying over the first-frame state that the
     * video layouts restore. The host is pushed down by topMargin + 0.7056 of the screen width.
     * The returned list is empty, so no video rectangles are reported.
     */
    fun initSeatTypeKTV13(): ArrayList<VideoPositionWrapper> {
        if (context is FragmentActivity) {
            (context as FragmentActivity).window?.setBackgroundDrawableResource(R.drawable.bg_ktv)
        }
        seatViewList.clear()
        seatViewList.add((findViewById<View>(R.id.ktv_13_host) as VoiceSeatView))
        seatViewList.add(findViewById<View>(R.id.ktv_13_seat_1) as VoiceSeatView)
        seatViewList.add(findViewById<View>(R.id.ktv_13_seat_2) as VoiceSeatView)
        seatViewList.add(findViewById<View>(R.id.ktv_13_seat_3) as VoiceSeatView)

        RecyclerUtils.setTopMargin(findViewById<View>(R.id.ktv_13_host), seatListTopMargin + ScreenUtils.percentWidth(0.70555556f))
        seatViewList.forEach {
            it.updateSeatType(BusinessType.LIVE_ROOM_KTV_1_3)
        }
        return arrayListOf<VideoPositionWrapper>()
    }

    /**
     * Same as initSeatTypeKTV13, but with eight seats (a host and seven others) tagged
     * LIVE_ROOM_KTV_1_7.
     */
    fun initSeatTypeKTV17(): ArrayList<VideoPositionWrapper> {
        if (context is FragmentActivity) {
            (context as FragmentActivity).window?.setBackgroundDrawableResource(R.drawable.bg_ktv)
        }
        seatViewList.clear()
        seatViewList.add((findViewById<View>(R.id.ktv_17_host) as VoiceSeatView))
        seatViewList.add(findViewById<View>(R.id.ktv_17_seat_1) as VoiceSeatView)
        seatViewList.add(findViewById<View>(R.id.ktv_17_seat_2) as VoiceSeatView)
        seatViewList.add(findViewById<View>(R.id.ktv_17_seat_3) as VoiceSeatView)
        seatViewList.add(findViewById<View>(R.id.ktv_17_seat_4) as VoiceSeatView)
        seatViewList.add(findViewById<View>(R.id.ktv_17_seat_5) as VoiceSeatView)
        seatViewList.add(findViewById<View>(R.id.ktv_17_seat_6) as VoiceSeatView)
        seatViewList.add(findViewById<View>(R.id.ktv_17_seat_7) as VoiceSeatView)
        RecyclerUtils.setTopMargin(findViewById<View>(R.id.ktv_17_host), seatListTopMargin + ScreenUtils.percentWidth(0.70555556f))

        seatViewList.forEach {
            it.updateSeatType(BusinessType.LIVE_ROOM_KTV_1_7)
        }
        return arrayListOf<VideoPositionWrapper>()
    }

    fun isOnSeat(uid: Long): Boolean {
        return seatViewList.any {
            it.userInfo?.uid == uid
        }
    }


    /**
     * Order matters: visibility and the default shade are set first, the KTV branches then
     * override the shade with bg_ktv, and the callback runs synchronously with the positions of
     * the layout just built. Any type not listed falls back to the five-seat layout.
     */
    fun updateSeatType(seatType: BusinessType, callback: ((ArrayList<VideoPositionWrapper>) -> Unit)) {
        this.seatType = seatType
        setSeatListVisibility(seatType)
        findViewById<ImageView>(R.id.videoShade).setImageResource(R.drawable.bg_room_type_video)
        val result = when (seatType) {
            BusinessType.LIVE_ROOM_5 -> layoutFiveSeats()
            BusinessType.LIVE_ROOM_7 -> layoutSevenSeats()
            BusinessType.LIVE_ROOM_KTV_1_3 -> {
                val videoShadeImage = findViewById<ImageView>(R.id.videoShade)
                videoShadeImage.setImageResource(R.drawable.bg_ktv)
                initSeatTypeKTV13()
            }
            BusinessType.LIVE_ROOM_KTV_1_7 -> {
                val videoShadeImage = findViewById<ImageView>(R.id.videoShade)
                videoShadeImage.setImageResource(R.drawable.bg_ktv)
                initSeatTypeKTV17()
            }
            else -> {
                val videoShadeImage = findViewById<ImageView>(R.id.videoShade)
                videoShadeImage.setImageResource(R.drawable.bg_room_type_video)
                layoutFiveSeats()
            }
        }
        callback.invoke(result)
    }

    /**
     * Before rebuilding, each old seat's index is saved if its video had already rendered a first
     * frame, and every old seat is cleared with updateData(null). The flag is then put back on
     * whichever new seat has the same index, so switching layouts does not lose the rendered
     * state.
     */
    fun layoutFiveSeats(): ArrayList<VideoPositionWrapper> {
        val firstSeatList = mutableListOf<Int>()
        seatViewList.forEach {
            if (it is VideoSeatView && it.isFirstFrameRenderCallbacked) {
                firstSeatList.add(it.index)
            }
            it.updateData(null)
        }

        // The host and seat 3 each start a row, so they get the shared left margin; the other
        // seats are placed by the layout relative to them.
        RecyclerUtils.setTopMargin(findViewById<View>(R.id.sv_host_five), seatListTopMargin)
        RecyclerUtils.setLeftMargin(findViewById<View>(R.id.sv_host_five), seatListLeftMargin)

        RecyclerUtils.setLeftMargin(findViewById<View>(R.id.sv_five_seat_3), seatListLeftMargin)

        seatViewList.clear()
        seatViewList.add(findViewById<View>(R.id.sv_host_five) as VideoSeatView)
        seatViewList.add(findViewById<View>(R.id.sv_five_seat_2) as VideoSeatView)
        seatViewList.add(findViewById<View>(R.id.sv_five_seat_3) as VideoSeatView)
        seatViewList.add(findViewById<View>(R.id.sv_five_seat_4) as VideoSeatView)
        seatViewList.add(findViewById<View>(R.id.sv_five_seat_5) as VideoSeatView)

        val videoPositionList = arrayListOf<VideoPositionWrapper>()

        // Every entry is a VideoSeatView here, because the list was just refilled with those. Seat
        // index must be 1 to 5, since it is used as index - 1 into fiveSeatPositions.
        seatViewList.forEach {
            val videoSeatView = it as VideoSeatView
            firstSeatList.filter { pos ->
                return@filter pos == it.index
            }.forEach { _ ->
                videoSeatView.updateFirstFrameRenderCallbacked(true)
            }
            it.updateSeatType(BusinessType.LIVE_ROOM_5)
            val p = it.index
            // Indices below 3 make the large top row, 0.4667 x 0.5167 of the screen width; the
            // rest are 0.3111 squares. For index 4, that gives x = 0.3111 and y = 0.5167, so the
            // seat sits directly to the right of index 3 and directly under the top row.
            val width = ScreenUtils.percentWidth(if (p < 3) 0.46666667f else 0.31111112f).toFloat()
            val height = ScreenUtils.percentWidth(if (p < 3) 0.51666665f else 0.31111112f).toFloat()
            RecyclerUtils.setSize(it, width, height)
            it.updateSize(width.toInt(), height.toInt())

            val seatView = (it as VideoSeatView)
            // The video rectangle is given in view pixels: left margin plus x fraction, top margin
            // plus y fraction, with the size taken from the seat itself. For index 1 this is
            // (seatListLeftMargin, seatListTopMargin).
            videoPositionList.add(VideoPositionWrapper(it.index, (seatListLeftMargin +
                    ScreenUtils.percentWidth(fiveSeatPositions[it.index - 1][0])).toInt(), (seatListTopMargin +
                    ScreenUtils.percentWidth(fiveSeatPositions[it.index - 1][1])).toInt(), seatView.seatVideoWidth, seatView.seatVideoHeight))
        }

        Log2.info(TAG, "videoPositionList${videoPositionList}")
        return videoPositionList
    }

    /**
     * Same save-and-restore of first-frame state as layoutFiveSeats, for seven seats.
     */
    fun layoutSevenSeats(): ArrayList<VideoPositionWrapper> {
        val firstSeatList = mutableListOf<Int>()
        seatViewList.forEach {
            if (it is VideoSeatView && it.isFirstFrameRenderCallbacked) {
                firstSeatList.add(it.index)
            }
            it.updateData(null)
        }

        RecyclerUtils.setTopMargin(findViewById<View>(R.id.sv_host_seven), seatListTopMargin)
        RecyclerUtils.setLeftMargin(findViewById<View>(R.id.sv_host_seven), seatListLeftMargin)

        // Seats 2 and 5 each start a row, so they share the left margin with the host.
        RecyclerUtils.setLeftMargin(findViewById<View>(R.id.sv_seven_seat_2), seatListLeftMargin)
        RecyclerUtils.setLeftMargin(findViewById<View>(R.id.sv_seven_seat_5), seatListLeftMargin)

        seatViewList.clear()
        seatViewList.add(findViewById<View>(R.id.sv_host_seven) as VideoSeatView)
        seatViewList.add(findViewById<View>(R.id.sv_seven_seat_2) as VideoSeatView)
        seatViewList.add(findViewById<View>(R.id.sv_seven_seat_3) as VideoSeatView)
        seatViewList.add(findViewById<View>(R.id.sv_seven_seat_4) as VideoSeatView)
        seatViewList.add(findViewById<View>(R.id.sv_seven_seat_5) as VideoSeatView)
        seatViewList.add(findViewById<View>(R.id.sv_seven_seat_6) as VideoSeatView)
        seatViewList.add(findViewById<View>(R.id.sv_seven_seat_7) as VideoSeatView)

        // Adds the 0.025 width gap between the host row and the first three-seat row, matching the
        // 0.3028 offset in sevenSeatPositions.
        RecyclerUtils.setTopMargin(findViewById<View>(R.id.sv_seven_seat_2), ScreenUtils.percentWidth(0.025f))

        val videoPositionList = arrayListOf<VideoPositionWrapper>()

        seatViewList.forEach {
            val videoSeatView = it as VideoSeatView
            firstSeatList.filter { pos ->
                return@filter pos == it.index
            }.forEach { _ ->
                videoSeatView.updateFirstFrameRenderCallbacked(true)
            }
            it.updateSeatType(BusinessType.LIVE_ROOM_7)
            val isHost = it.isHost
            // The host is a 0.2778 square and each other seat is a 0.3111 square. Seat size is
            // chosen by isHost here, not by index as in the five-seat layout.
            val width = ScreenUtils.percentWidth(if (isHost) 0.2777778f else 0.31111112f).toFloat()
            val height = ScreenUtils.percentWidth(if (isHost) 0.2777778f else 0.31111112f).toFloat()
            RecyclerUtils.setSize(it, width, height)
            it.updateSize(width.toInt(), height.toInt())

            val seatView = (it as VideoSeatView)
            // Seat index must be 1 to 7 to stay inside sevenSeatPositions.
            videoPositionList.add(VideoPositionWrapper(it.index, (seatListLeftMargin +
                    ScreenUtils.percentWidth(sevenSeatPositions[it.index - 1][0])).toInt(), (seatListTopMargin +
                    ScreenUtils.percentWidth(sevenSeatPositions[it.index - 1][1])).toInt(), seatView.seatVideoWidth, seatView.seatVideoHeight))
        }
        return videoPositionList
    }

    fun getVideoLayout(): FrameLayout? {
        return findViewById<FrameLayout>(R.id.fl_video_area)
    }

    /**
     * The safe call lets this do nothing if the shade view is not present.
     */
    fun goneVideoShadeLayout() {
        findViewById<ImageView>(R.id.videoShade)?.visibility = View.GONE
    }

    fun visibleVideoShadeLayout() {
        findViewById<ImageView>(R.id.videoShade)?.visibility = View.VISIBLE
    }

}
