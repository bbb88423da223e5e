/*
 * Shows confession-gift notices one at a time as scrolling text in a bar, with sender and receiver
 * avatars and a background for each tier. A caller sets a DataSupplier and calls initShow.
 * refreshData then pulls the next UIData, updateData draws it, and reportItemExposure sends an
 * event once per distinct item. When the marquee finishes a scroll it calls onTextScrollFinish,
 * which pulls the next item, so the bar keeps cycling until the supplier returns null and the bar
 * hides itself. The perform_style attribute is read once at construction and picks the home or
 * room backgrounds and event tags.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.auth.AccountManager
import service.Axis
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.funcshield.ShieldLinearLayout
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.wellato.api.IWellato

/**
 * Registers itself as the marquee's finish listener, so every completed scroll moves the bar on to
 * the next item.
 */
class ConfessionGiftScrollBar(context: Context, attrs: AttributeSet?) : ShieldLinearLayout(context, attrs), MarqueeTextView.OnScrollTextFinishListener {

    /**
     * The values match the integers stored in the perform_style attribute; targetStyle is compared
     * with value, so an attribute outside 0 and 1 leaves both the home and room branches untaken.
     */
    enum class PerformStyle(val value: Int) {
        ROOM(0), HOME(1)
    }

    companion object {
        val TAG = "ConfessionGiftScrollBar"

        /**
         * Colors and drawables for each gift tier; updateData uses ADVANCED for text and avatar
         * colors when type is 1 and NORMAL for any other type.
         */
        enum class Style(
            val contentColor: Int, val nameColor: Int, val roomBgRes: Int, val homeBgRes: Int, val avatarRingColor: Int
        ) {
            NORMAL(
                Color.parseColor("#99000000"),
                Color.parseColor("#AC4242"),
                R.drawable.home_advanced_love_gift_bg,
                R.drawable.home_ic_confession_gift_ordinary,
                Color.parseColor("#FFF0F0")
            ),
            ADVANCED(
                Color.parseColor("#99000000"),
                Color.parseColor("#875733"),
                R.drawable.home_normal_love_gift_bg,
                R.drawable.home_ic_confession_gift_advanced,
                Color.parseColor("#FFEBBB")
            )
        }

        /**
         * refreshData calls getNextData once per scroll cycle, and a null result hides the whole
         * bar.
         */
        interface DataSupplier {
            fun getNextData(): UIData?
            fun dataSize(): Int
        }

        /**
         * content is a format string that buildSpannableContent fills with the two names; type 0
         * or 1 selects the tier, and expiredDate holds the message's msgTime.
         */
        data class UIData(
            var senderAvatar: String,
            var receiverAvatar: String,
            var senderName: String,
            var receiverName: String,
            val content: String,
            val tailIcon: String,
            val type: Int,
            var loopCount: Int,
            var expiredDate: Long,
            var selfData: Boolean,
            var senderUid: Long,
            var receiverUid: Long,
        ) {
            companion object {
                /**
                 * The first userInfo is treated as the sender and the second as the receiver; a
                 * missing entry leaves empty strings and uid 0. When the logged-in user is
                 * neither, a side whose privacySwitch is true gets a random identity: the sender
                 * from maleRobotList and the receiver from femaleRobotList. Example: two other
                 * users with the sender private gives a random robot sender beside the real
                 * receiver.
                 */
                fun createFromMessage(
                    message: VelsanorNotice.ConfessionGiftMessage,
                    looperCount: Int,
                    selfData: Boolean? = false,
                    femaleRobotList: List<VelsanorNotice.GiftUserInfo>? = ArrayList(),
                    maleRobotList: List<VelsanorNotice.GiftUserInfo>? = ArrayList()
                ): UIData? {
                    var sendUserAvaterUrl = ""
                    var sendUserNick = ""
                    var targetUserAvatarUrl = ""
                    var targetUserNick = ""
                    var ur1: VelsanorNotice.GiftUserInfo? = null
                    if (message.userInfos.isNotEmpty()) ur1 = message.userInfos[0]
                    if (ur1?.avatarUrl != null) sendUserAvaterUrl = ur1.avatarUrl
                    if (ur1?.nickName != null) sendUserNick = ur1.nickName
                    var ur2: VelsanorNotice.GiftUserInfo? = null
                    if (message.userInfos.size > 1) ur2 = message.userInfos[1]
                    if (ur2?.avatarUrl != null) targetUserAvatarUrl = ur2.avatarUrl
                    if (ur2?.nickName != null) targetUserNick = ur2.nickName
                    val self = AccountManager.getLoggedInUserId()
                    // When the logged-in uid matches either side, real names and avatars are kept
                    // even if privacySwitch is set.
                    val showSelfData = ((ur1 != null && ur1.uid == self) || (ur2 != null && ur2.uid == self))
                    // 是否屏蔽
                    val sendUserNonymous = ur1?.privacySwitch ?: false
                    val targetUserNonymous = ur2?.privacySwitch ?: false
                    // 如果下发信息中不显示自己的信息，则不是需要的数据，随机替换成机器人的信息
                    if (!showSelfData) {
                        // Both robot lists must be non-empty even when neither side is private, so
                        // with an empty list every notice that does not involve the current user
                        // is dropped.
                        if (femaleRobotList.isNullOrEmpty() || maleRobotList.isNullOrEmpty()) return null
                        if (sendUserNonymous) {
                            val studentData = maleRobotList?.random()
                            sendUserAvaterUrl = studentData?.avatarUrl ?: ""
                            sendUserNick = studentData?.nickName ?: ""
                        }
                        if (targetUserNonymous) {
                            val adultData = femaleRobotList?.random()
                            targetUserAvatarUrl = adultData?.avatarUrl ?: ""
                            targetUserNick = adultData?.nickName ?: ""
                        }
                    }
                    val content = message.content ?: ""
                    val tailIcon = message.icon ?: ""
                    val type = message.msgType
                    val expireTime = message.msgTime
                    // The uids always come from the original userInfos, even when names and
                    // avatars were replaced by robot data, so exposure events carry the message's
                    // uids. selfData takes the caller's argument, not showSelfData.
                    return UIData(sendUserAvaterUrl, targetUserAvatarUrl, sendUserNick, targetUserNick, content, tailIcon, type, looperCount, expireTime, selfData ?: false, ur1?.uid ?: 0, ur2?.uid ?: 0)
                }

                /**
                 * Keeps the message order and skips messages for which createFromMessage returns
                 * null. Example: with an empty femaleRobotList, only messages whose first two
                 * userInfos include the logged-in uid survive.
                 */
                fun convertMessages(
                    messages: List<VelsanorNotice.ConfessionGiftMessage>,
                    looperCount: Int,
                    femaleRobotList: List<VelsanorNotice.GiftUserInfo>,
                    maleRobotList: List<VelsanorNotice.GiftUserInfo>
                ): List<UIData> {
                    Log2.info(TAG, "covertListreceived = ${messages.size} femaleRobot size = ${femaleRobotList.size} maleRobotList size = ${maleRobotList.size}.")
                    val result = mutableListOf<UIData>()
                    messages.forEach { message ->
                        createFromMessage(message, looperCount, message.isCurrentUserInvolved(), femaleRobotList, maleRobotList)?.let {
                            result.add(it)
                        }
                    }
                    return result
                }
            }

            /**
             * Compares only avatars, names, type and expiredDate, so two items that differ only in
             * content, loopCount, selfData or uids count as equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as UIData
                if (senderAvatar != other.senderAvatar) return false
                if (receiverAvatar != other.receiverAvatar) return false
                if (senderName != other.senderName) return false
                if (receiverName != other.receiverName) return false
                if (type != other.type) return false
                if (expiredDate != other.expiredDate) return false
                return true
            }

            override fun toString(): String {
                return "UIData(senderAvatar='$senderAvatar', receiverAvatar='$receiverAvatar', senderName='$senderName', receiverName='$receiverName', content='$content', tailIcon='$tailIcon', type=$type, loopCount=$loopCount, expiredDate=$expiredDate, selfData=$selfData, senderUid=$senderUid, receiverUid=$receiverUid)"
            }
        }
    }

    private val mRootView: View = LayoutInflater.from(context).inflate(R.layout.home_notice_scrollbar_layout, this, true)
    private val mRollText: MarqueeTextView = mRootView.findViewById(R.id.rolling_text)
    /**
     * Fixed at construction from perform_style, defaulting to HOME; it decides the backgrounds and
     * the event tags.
     */
    private val targetStyle: Int
    private var mDataSupplier: DataSupplier? = null
    private var mRightBtnClickListener: (() -> Unit)? = null
    /**
     * True only while updateData runs, so a finish callback that arrives during an update does not
     * start a nested refresh.
     */
    private var updating: Boolean = false
    /**
     * Lets repeated rollTheText calls resume scrolling only once, until stopTheTextRoll clears the
     * flag.
     */
    private var hasRolled = false
    /**
     * Items already reported, matched by UIData.equals; this class never removes entries.
     */
    private var mReportedItemData = mutableSetOf<UIData>()

    init {
        mRollText.setOnScrollTextFinishListener(this)
        mRollText.setRndDuration(6000L)
        val ta = context.obtainStyledAttributes(attrs, com.dorvarex.velsanor.framework.R.styleable.ConfessionGiftScrollBar)
        targetStyle = ta.getInteger(com.dorvarex.velsanor.framework.R.styleable.ConfessionGiftScrollBar_perform_style, PerformStyle.HOME.value)
        // The typed array must be recycled after its attribute has been read.
        ta.recycle()
        applyPerformStyle(targetStyle)
        setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
        setViewFunction(ShieldConst.Companion.Global.CONFESSION_SCROLLBAR.function)
    }

    /**
     * Makes the bar visible and then refreshes, which hides it again at once if no supplier is set
     * or the supplier has no item, so setDataSupplier has to be called first.
     */
    fun initShow() {
        visibility = VISIBLE
        refreshData()
    }

    override fun onTextScrollFinish() {
        Log2.debug(TAG, "onTextScrollFinish $updating")
        // Ignores the callback while updateData is in progress; otherwise it advances to the next
        // item.
        if (!updating) refreshData()
    }

    fun rollTheText() {
        if (hasRolled) return
        Log2.info(TAG, "rollTheText")
        hasRolled = true
        mRollText?.resumeScroll()
    }

    fun stopTheTextRoll() {
        Log2.info(TAG, "stopTheTextRoll")
        hasRolled = false
        mRollText?.pauseScroll()
    }

    /**
     * A null argument leaves the view unchanged. In home mode the background image is loaded from
     * page config, with the tier drawable as fallback, at screen width by 30dp; type 0 uses the
     * ordinary set and any other type the advanced set. In room mode only types 0 and 1 change the
     * background, and any other type keeps the previous one.
     */
    fun updateData(data: UIData? = null) {
        Log2.debug(TAG, "updateData with data $data.")
        updating = true
        data?.let {
            val style = if (it.type == 1) Style.ADVANCED else Style.NORMAL
            mRollText.text = buildSpannableContent(it.senderName, it.receiverName, it.content, style)
            mRollText?.computeScroll()
            mRollText.setTextColor(style.contentColor)
            when {
                targetStyle == PerformStyle.HOME.value -> {
                    if (it.type == 0) {
                        findViewById<ImageView>(R.id.iv_bg).loadImage(DataConfigManager.getPageConfigOrDefault().home.home_confessionGiftOrdinaryBg, Style.NORMAL.homeBgRes, ScreenUtils.widthPixels, 30.dpToPx())
                    } else {
                        findViewById<ImageView>(R.id.iv_bg).loadImage(DataConfigManager.getPageConfigOrDefault().home.home_confessionGiftAdvancedBg, Style.ADVANCED.homeBgRes, ScreenUtils.widthPixels, 30.dpToPx())
                    }
                }
                targetStyle == PerformStyle.ROOM.value -> {
                    if (it.type == 0) {
                        background = ResourceUtil.getDrawable(Style.NORMAL.roomBgRes)
                    } else if (it.type == 1) {
                        background = ResourceUtil.getDrawable(Style.ADVANCED.roomBgRes)
                    }
                }
            }
            // An empty avatar URL hides that avatar instead of showing an empty ring.
            if (!TextUtils.isEmpty(it.senderAvatar)) {
                findViewById<AvatarView>(R.id.avatar_1).visibility = View.VISIBLE
                findViewById<AvatarView>(R.id.avatar_1).updateAvatarBorderColor(style.avatarRingColor)
                findViewById<AvatarView>(R.id.avatar_1).updateAvatarUrl(it.senderAvatar)
            } else {
                findViewById<AvatarView>(R.id.avatar_1).visibility = View.GONE
            }
            if (!TextUtils.isEmpty(it.receiverAvatar)) {
                findViewById<AvatarView>(R.id.avatar_2).visibility = View.VISIBLE
                findViewById<AvatarView>(R.id.avatar_2).updateAvatarBorderColor(style.avatarRingColor)
                findViewById<AvatarView>(R.id.avatar_2).updateAvatarUrl(it.receiverAvatar)
            } else {
                findViewById<AvatarView>(R.id.avatar_2).visibility = View.GONE
            }

            // The lambda reads mRightBtnClickListener when clicked, so a listener set after this
            // update still takes effect.
            findViewById<ImageView>(R.id.iv_bg).setOnClick {
                mRightBtnClickListener?.invoke()
            }
            // startScroll is called only while mRollText reports isFirst.
            if (mRollText.isFirst()) {
                mRollText.startScroll()
            }
        }
        updating = false
    }

    /**
     * ROOM swaps in the room notice icon; HOME calls applyHomeStyle; any other value does nothing.
     */
    fun applyPerformStyle(performStyle: Int) {
        if (performStyle == PerformStyle.HOME.value) {
            applyHomeStyle()
        } else if (performStyle == PerformStyle.ROOM.value) {
            showRoomIcon()
        }
    }

    fun applyHomeStyle() {

    }

    /**
     * Hides the bar when there is no supplier or no next item; otherwise it draws the item and
     * then reports its exposure.
     */
    fun refreshData() {
        if (null == mDataSupplier) {
            Log2.info(TAG, "Data Supplier is null, can't show data, hide self.")
            visibility = View.GONE
            return
        }
        val data = mDataSupplier?.getNextData()
        if (null == data) {
            Log2.info(TAG, "getNextData got null data, hide self.")
            visibility = View.GONE
            return
        }
        updateData(data)
        reportItemExposure(data)
    }

    fun buildSpannableContent(senderName: String, receiverName: String, content: String, style: Style): SpannableString {
        // content is used as a format string: senderName fills the first placeholder and
        // receiverName the second. The sender spans cover indices 0 to senderName.length, cut to
        // the formatted length, so the format must put the sender name at the very start.
        // Example: "%s confessed to %s" with "A" and "B" gives "A confessed to B", with the sender
        // span at 0..1 and the receiver span at 15..16.
        val formatted = String.format(content, senderName, receiverName)
        val spannableContent = SpannableString(formatted)
        // 配置发送者的文本颜色
        spannableContent.setSpan(
            ForegroundColorSpan(style.nameColor),
            0,
            senderName.length.coerceAtMost(formatted.length),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableContent.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            senderName.length.coerceAtMost(formatted.length),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 配置被告白人的文本颜色
        val startIndex = formatted.indexOf(receiverName)
        // indexOf finds the first match, so a receiver name that also appears earlier gets its
        // span there. Example: sender and receiver both "A" in "%s confessed to %s" put the
        // receiver span on 0..1, over the sender, and leave the last "A" plain.
        if (startIndex == -1) return spannableContent
        spannableContent.setSpan(
            ForegroundColorSpan(style.nameColor),
            startIndex,
            startIndex + receiverName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableContent.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            startIndex + receiverName.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableContent
    }

    /**
     * Sends one event per distinct item: eid1 and eid2 are the sender and receiver uids and eid3
     * is the type. The item is added to the set before the service lookup, so it counts as
     * reported even when the lookup returns null and nothing is sent.
     */
    fun reportItemExposure(data: UIData) {
        if (mReportedItemData.contains(data)) return
        // 统计下发消息的UID：data.senderUid, data.receiverUid
        val eid1 = data.senderUid.toString()
        val eid2 = data.receiverUid.toString()
        val eid3 = data.type.toString()
        mReportedItemData.add(data)
        // 获取tag及posId
        val (tag, posId) = if (targetStyle == PerformStyle.ROOM.value) {
            "55002" to "0001"
        } else {
            "53002" to "0005"
        }
        Axis.serviceLookup.getService(IWellato::class.java)?.sendEvent(tag, posId, eid1, eid2, eid3)
    }

    fun hideSelf() {
        visibility = View.GONE
    }

    /**
     * Must be set before initShow or refreshData, because both hide the bar while the supplier is
     * null.
     */
    fun setDataSupplier(supplier: DataSupplier) {
        mDataSupplier = supplier
    }

    /**
     * Read at click time by the handler that updateData attaches to the background image.
     */
    fun setRightBtnClickListener(l: () -> Unit) {
        mRightBtnClickListener = l
    }

    /**
     * Called from applyPerformStyle for room mode; it only replaces the notice icon image.
     */
    fun showRoomIcon() {
        findViewById<ImageView>(R.id.notice_icon).setImageResource(R.drawable.icon_room_confession_bar_want)
    }
}
