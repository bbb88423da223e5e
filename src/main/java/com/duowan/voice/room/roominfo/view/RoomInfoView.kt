/*
 * Hosts the room set-up and live-room header: it inflates layout_room_info into itself and wires
 * its buttons so that each tap goes to a RoomInfoClickListener supplied through setActionListener.
 * initTab builds a row of room-type tabs from seat-type codes, mapping each group of codes to one
 * cached TabItem. A tab tap is turned back into a room type, reported as an event and passed to
 * the listener. The host pushes state in through updateOwnerInfo, updateFollowStatus,
 * updateChannelInfo, loadCover and setTitle, and flips between the prepare and living layouts. The
 * blurred background image is looked up in the host activity rather than in this view.
 */
package com.duowan.voice.room.roominfo.view

import android.app.Activity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.log2.Log2
import app.room.util.RoomSpUtil
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.ClipEditText
import com.dorvarex.velsanor.framework.widget.tab.TabAdapter
import com.dorvarex.velsanor.framework.widget.tab.TabContainer
import com.dorvarex.velsanor.framework.widget.tab.TabItem
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IFollowService
import service.AxisService
import tv.athena.live.utils.DimensUtils
import tv.athena.util.AppContext

/**
 * The activity is kept so that img_prepare_background, which sits in the activity's layout and not
 * in this view, can be reached.
 */
class RoomInfoView @JvmOverloads constructor(var activity: Activity, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(activity, attrs, defStyleAttr) {

    /**
     * Null until setActionListener is called and again after destroy. Every click handler calls it
     * with a safe call, so taps are silently ignored during those periods.
     */
    private var listener: RoomInfoClickListener? = null
    private var tabAdapter: TabAdapter? = null
    /**
     * Stays 0 until updateOwnerInfo runs. The follow button sends whatever value is here, both in
     * its event and in its follow request.
     */
    private var ownerUid: Long = 0
    //是否已经初始化ktv tab
    private var hasInitKtvTab: Boolean = false
    init {
        // Inflates with this view as the root, so the later findViewById calls on this view find
        // the layout's children. initView depends on that and must run after it.
        LayoutInflater.from(context).inflate(R.layout.layout_room_info,this)
        initView()
    }

    fun initView() {
        findViewById<ImageView>(R.id.show_close)?.setOnClick {
            listener?.onPrepareCloseClick()
        }
        findViewById<CardView>(R.id.fl_cover)?.setOnClick {
            listener?.onPrepareCoverClick()
        }
        // The title field starts focusable and asks for focus. bannedTitle later turns
        // focusability off.
        findViewById<ClipEditText>(R.id.et_title)?.apply {
            isFocusable = true

        }?.requestFocus()
        findViewById<ClipEditText>(R.id.et_title)?.setOnClickListener {
            listener?.onPrepareTitleClick()
        }

        // Protocol, start, beauty, follow and room-info taps go through the network-checked click
        // helper. Close, cover and title taps use plain clicks.
        findViewById<TypeCompatTextView>(R.id.show_remind)?.setOnClickWithNetworkCheck {
            listener?.onRoomProtocolClick()
        }
        findViewById<TypeCompatTextView>(R.id.show_start_broadcast)?.setOnClickWithNetworkCheck {
            Log2.info(TAG, "show_start_broadcast onClick")
            // Passes the title field's current text, or an empty string when the field or its text
            // is missing.
            listener?.onStartLiveClick(getTitle())
        }
        findViewById<LinearLayout>(R.id.iv_show_ar_sticker)?.setOnClickWithNetworkCheck {
            listener?.onBeautyClick()
        }
        findViewById<ImageView>(R.id.tv_follow)?.setOnClickWithNetworkCheck {
            // The event is sent and the button is hidden before the follow request starts, so the
            // button disappears at once without waiting for the result.
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("56003", "0003", ownerUid.toString())
            findViewById<ImageView>(R.id.tv_follow)?.setGone()
            AxisService.serviceLookup.getService(IFollowService::class.java)?.follow(
                true, ownerUid, context, 0,
                object : IDataCallback<Boolean> {
                    override fun onDataLoaded(data: Boolean) {
                        Log2.info(TAG, "follow result:$data")
                        // A false result, or a failure in onDataNotAvailable, shows the button
                        // again so the user can retry. A true result leaves it hidden.
                        if (!data) {
                            findViewById<ImageView>(R.id.tv_follow)?.setVisible()
                        }
                    }
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Log2.info(TAG, "onDataNotAvailable $errorCode $desc")
                        findViewById<ImageView>(R.id.tv_follow)?.setVisible()
                    }
                },true)
        }

        // The title and the room id both lead to the same onRoomInfoClick.
        findViewById<TypeCompatTextView>(R.id.tv_room_title)?.setOnClickWithNetworkCheck {
            listener?.onRoomInfoClick()
        }
        findViewById<TypeCompatTextView>(R.id.tv_room_id)?.setOnClickWithNetworkCheck {
            listener?.onRoomInfoClick()
        }
    }
    /**
     * One cached tab per group: typeItem23 holds the item for 21 and also serves as the fallback
     * for unknown codes, typeItem16 holds 20, and typeItemKtv is shared by 23 and 24. These fields
     * survive initTab calls, so rebuilt adapters reuse the same objects.
     */
    private var typeItem23: TabItem? = null
    private var typeItem16: TabItem? = null
    private var typeItemKtv: TabItem? = null
    /**
     * Starts from the five-seat icon and name. Code 20 switches to the seven-seat look and 23 or
     * 24 to the KTV look. Any other code, 21 included, keeps the defaults.
     */
    fun createTabItem(seatType: Int):TabItem{
        val tabItem = TabItem().apply {
            type = 3
            rightTopBadgeDrawable = ContextCompat.getDrawable(AppContext.getContext(), R.drawable.icon_type_selected)
        }
        @DrawableRes
        var selectedIconRes = R.drawable.icon_type_5_selected
        @DrawableRes
        var defaultIconRes = R.drawable.icon_type_5
        @StringRes
        var nameRes = com.dorvarex.velsanor.framework.R.string.room_type_five_name
        when(seatType){
            20->{
                selectedIconRes = R.drawable.icon_type_7_selected
                defaultIconRes = R.drawable.icon_type_7
                nameRes = com.dorvarex.velsanor.framework.R.string.room_type_seven_name
            }
            23,
            24->{
                selectedIconRes = R.drawable.icon_type_ktv_selected
                defaultIconRes = R.drawable.icon_type_ktv
                nameRes = com.dorvarex.velsanor.framework.R.string.room_type_ktv_name
            }

        }
        tabItem.selectedDrawable = ContextCompat.getDrawable(context, selectedIconRes)
        tabItem.defaultDrawable = ContextCompat.getDrawable(context, defaultIconRes)
        // Icon is 48dp with 18dp below it, the tab has 16dp margins on each side, and text is size
        // 14. Default and selected text colours are identical, so selection changes the icon, not
        // the text colour.
        tabItem.drawableSize =  ScreenUtils.dpToPx(48)
        tabItem.drawableBottomMargin = ScreenUtils.dpToPx(18)
        with(LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )){
            marginStart = DimensUtils.dp2px(16f)
            marginEnd = DimensUtils.dp2px(16f)
            tabItem.params = this
        }
        tabItem.text = AppContextHolder.getString(nameRes)
        tabItem.textSize = 14
        tabItem.defaultTextColor = ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_28_ffffffff)
        tabItem.selectedTextColor = ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_28_ffffffff)
        return tabItem
    }
    /**
     * Creates each item lazily, on its first request. For example, getTabItem(24) after
     * getTabItem(23) returns the same object, and getTabItem(7) returns the item cached for 21.
     */
    fun getTabItem(seatType: Int): TabItem? {
        when(seatType){
            20->{
                if (typeItem16 == null){
                    typeItem16 = createTabItem(seatType)
                }
                return typeItem16
            }
            23,
            24->{
                if (typeItemKtv == null){
                    typeItemKtv = createTabItem(seatType)
                }
                return typeItemKtv
            }
            21->{
                if (typeItem23 == null){
                    typeItem23 = createTabItem(seatType)
                }
                return typeItem23
            }
            else ->{
                // Unknown codes build the item as 21 so they share its look and its cache slot.
                if (typeItem23 == null) {
                    typeItem23 = createTabItem(21)
                }
                return typeItem23
            }
        }
    }

    /**
     * Builds a fresh adapter on every call and resets hasInitKtvTab, so each call adds at most
     * one KTV tab for 23 and 24.
     */
    fun initTab(roomTypes: List<Int>) {
        Log2.info(TAG,"initTab roomTypes" + roomTypes)
        //初始化tabAdapter
        tabAdapter = TabAdapter()
        hasInitKtvTab = false
        // The new adapter is attached to the container before its items are set.
        findViewById<TabContainer>(R.id.tabContainer).setAdpater(tabAdapter)
        //过滤TabItem要显示的seatType
        val temp: MutableList<TabItem?> = mutableListOf()
        for (seatType in roomTypes) {
            // Trace: [21, 23, 24, 20] yields the 21 item, the KTV item and the 20 item, because 24
            // is skipped once 23 has added the KTV tab.
            if (seatType == 23 || seatType == 24) {
                //进房只展示一个ktv tab
               if (hasInitKtvTab){
                   continue
               }
                //标记已经初始化了ktv tab
                hasInitKtvTab = true
            }
            // Unknown codes resolve to the 21 item, so [21, 7] adds that same object twice.
            temp.add(getTabItem(seatType))
        }
        // An empty input list falls back to three tabs: 21, 20 and the KTV type currently stored
        // by RoomSpUtil.
        val tabItems = if (temp.isEmpty()) mutableListOf(getTabItem(21),getTabItem(20),getTabItem(RoomSpUtil.getKtvRoomType())) else temp
        //设置要展示的TabItem
        tabAdapter?.setItems(tabItems)
        findViewById<TabContainer>(R.id.tabContainer).setOnItemClickListener(object :
            TabContainer.OnItemListener {
            override fun onTabClick(pos: Int) {
                Log2.info(TAG,"onTabClick pos" + pos)
                // A tap both reports the event and notifies the listener of a type change. A
                // selection only calls onTabSelect.
                val roomType = getRoomTypeAt(pos)
                reportRoomType(roomType)
                listener?.onRoomSelectTypeChanged(roomType)
            }

            override fun onTabSelect(pos: Int,isUserSelect: Boolean) {
                Log2.info(TAG,"onTabSelect,pos:$pos")
                listener?.onTabSelect(getRoomTypeAt(pos))
            }

            override fun onTabDoubleClick(pos: Int) {

            }

        })
    }

    fun reportRoomType(roomType: Int) {
        // Event value mapping: 21 gives 2, 20 gives 1, 23 or 24 give 3, and anything else gives 4.
        val chanelType = when(roomType) {
            21 -> 2
            20 -> 1
            23,
            24 ->3
            else ->4
        }
        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("56007", "0001", chanelType.toString())
    }

    fun getRoomTypeAt(pos:Int):Int{
        // Matches the tapped item by equality against the cached items. The KTV tab returns the
        // stored KTV type, not the code it was built from, so a tab created from 23 can report 24.
        // An unmatched item gives 21.
        val type =when(tabAdapter?.getItem(pos)){
            typeItem23 -> 21
            typeItem16 -> 20
            typeItemKtv -> RoomSpUtil.getKtvRoomType()
            else -> 21
        }
        return  type
    }

    fun onSelectTypeChange(isKtv: Boolean) {
      // KTV hides the beauty entry and shows the activity's background image. Every other type
      // does the reverse.
      if (isKtv) {
          findViewById<LinearLayout>(R.id.iv_show_ar_sticker).visibility = View.GONE
          activity.findViewById<ImageView>(R.id.img_prepare_background)?.visibility = View.VISIBLE
      } else {
          findViewById<LinearLayout>(R.id.iv_show_ar_sticker).visibility = View.VISIBLE
          activity.findViewById<ImageView>(R.id.img_prepare_background)?.visibility = View.GONE
      }
    }

    fun loadCover(filePath: String) {
        GlideUtilsKt.loadImage(findViewById<ImageView>(R.id.iv_cover), filePath, dpToPx(90), dpToPx(90))
        // The background image uses the same path with image-processing query parameters appended,
        // loaded at full screen size. The cover itself is loaded at 90dp square.
        val netKey = "$filePath?x-oss-process=image/blur,r_40,s_40/bright,-99"
        GlideUtilsKt.loadImage(activity.findViewById<ImageView>(R.id.img_prepare_background), netKey, ScreenUtils.widthPixels, ScreenUtils.heightPixels)
    }

    fun updateOwnerInfo(ownerUid: Long) {
        Log2.info(TAG, "updateOwnerInfo ownerUid:$ownerUid")
        this.ownerUid = ownerUid
    }

    fun updateFollowStatus(isFollowed: Boolean) {
        Log2.info(TAG, "updateFollowStatus isFollowed $isFollowed")
        findViewById<ImageView>(R.id.tv_follow)?.apply {
            visibility = if (isFollowed) View.GONE else View.VISIBLE
        }
    }

    fun bannedTitle() {
        Log2.info(TAG, "bannedTitle")
        findViewById<ClipEditText>(R.id.et_title)?.isFocusable = false
    }

    fun updateChannelInfo(currentChannelSid: Long, roomTitle: String) {
        Log2.info(TAG, "updateChannelInfo, sid = $currentChannelSid, roomTitle = $roomTitle")
        // A sid of zero or below leaves both texts unchanged. Otherwise the id is formatted into
        // room_id_str.
        if (currentChannelSid > 0) {
            findViewById<TypeCompatTextView>(R.id.tv_room_title)?.text = roomTitle
            findViewById<TypeCompatTextView>(R.id.tv_room_id)?.text =
                String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_id_str), currentChannelSid)
        }
    }

    fun showLivingView() {
        Log2.info(TAG, "showLivingView")
        // Hides fl_video_bg as well. showPrepareView does not show it again.
        findViewById<FrameLayout>(R.id.fl_video_bg)?.setGone()
        findViewById<ConstraintLayout>(R.id.layout_prepare)?.setGone()
        findViewById<ConstraintLayout>(R.id.layout_living)?.setVisible()
    }

    fun showPrepareView() {
        Log2.info(TAG, "showPrepareView")
        findViewById<ConstraintLayout>(R.id.layout_prepare)?.setVisible()
        findViewById<ConstraintLayout>(R.id.layout_living)?.setGone()
    }

    fun getPreview(): ViewGroup {
        // Container the host fills with its preview content. The lookup is not null-checked.
        return findViewById<FrameLayout>(R.id.fl_prepare_view)
    }

    private fun getTitle(): String {
        val title = findViewById<ClipEditText>(R.id.et_title)?.text?.toString() ?: ""
        Log2.info(TAG, "getTitle: $title")
        return title
    }

    fun setTitle(title: String) {
        // Writes the same title to both the prepare-screen edit field and the living-screen title.
        findViewById<ClipEditText>(R.id.et_title)?.setText(title)
        findViewById<TypeCompatTextView>(R.id.tv_room_title)?.text = title
    }

    fun setActionListener(listener: RoomInfoClickListener?) {
        this.listener = listener
    }

    fun destroy() {
        // Clears only the listener. A follow callback that arrives later still updates the button.
        this.listener = null
    }

    companion object {
        private const val TAG: String = "RoomInfoView"
    }

    /**
     * Implemented by the host to receive the taps and tab changes forwarded by this view.
     */
    interface RoomInfoClickListener {
        fun onTabSelect(roomType: Int)
        fun onRoomSelectTypeChanged(roomType: Int)
        fun onPrepareTitleClick()
        fun onPrepareCoverClick()
        fun onPrepareCloseClick()
        fun onRoomInfoClick()
        fun onRoomOwnerClick(mOwnerUid: Long)
        fun onStartLiveClick(title: String)
        fun onBeautyClick()
        fun onRoomProtocolClick()
    }

}
