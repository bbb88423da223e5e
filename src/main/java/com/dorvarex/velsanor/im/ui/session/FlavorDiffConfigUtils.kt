/*
 * Holds IM session-list display settings taken from the page config and builds the session tab
 * list. Most flags are read once, when the object is first initialized, so later config changes do
 * not reach them. Avatar style and function-entrance style are loaded lazily and cached behind a
 * sentinel value, while the user-card style and top-intimacy style are read fresh on each call.
 * getTabInfos builds the tab list once from the configured IM child tabs and caches it. The
 * find*TabIndex methods search that list and write the result into the public index fields.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.bean.TabConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.ui.chat.viewholder.UserCardHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.UserCardHolder2
import com.dorvarex.velsanor.im.ui.chat.viewholder.UserCardHolderStyle6
import com.dorvarex.velsanor.im.ui.chat.viewholder.UserCardMsgHolder
import com.dorvarex.velsanor.im.ui.chat.viewholder.UserCardStyle1Holder
import com.dorvarex.velsanor.im.ui.chat.viewholder.UserCardStyle2Holder
import com.dorvarex.velsanor.im.ui.chat.viewholder.UserCardStyle3Holder
import com.dorvarex.velsanor.im.ui.session.callrecord.CallRecordFragment
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.AllSessionFragment
import com.dorvarex.velsanor.im.ui.session.sessionandintimate.IntimateSessionFragment

object FlavorDiffConfigUtils {

    /**
     * Whitelist for getTabInfos' filter; the find*TabIndex methods compare TabInfo.name against
     * these same values.
     */
    val imTabNames = arrayListOf(
        FragmentTab.IM_CHAT.value,
        FragmentTab.IM_INTIMATE.value,
        FragmentTab.IM_RECORD.value
    )

    /**
     * 0 means "not loaded", so a config value of 0 is never cached and the config is re-read on
     * every getAvatarStyle call.
     */
    private var cachedAvatarStyle = 0

    /**
     * Compared with ImSessionTabUnreadNumStyle values in getTabInfos: 1 selects number colours,
     * and anything else selects the bubble look.
     */
    private var unreadNumStyle = DataConfigManager.getPageConfigOrDefault().im.im_session_tab_unread_num_style

    /**
     * Stays -1 until findChatTabIndex runs, and is -1 afterwards if the chat tab is not
     * configured.
     */
    var chatTabIndex = -1

    var intimateTabIndex = -1

    var recordTabIndex = -1

    /**
     * Filled only while empty, so a config yielding no matching tabs causes a rebuild attempt on
     * every getTabInfos call.
     */
    private val tabInfos = arrayListOf<TabPageAdapter.TabInfo>()

    private var showUserCard = DataConfigManager.getPageConfigOrDefault().im.im_showUserCard

    private var notificationPermissionStyle = DataConfigManager.getPageConfigOrDefault().im.im_list_notification_permission_style

    /**
     * STYLE_NONE serves as the unloaded marker; getFunctionEntranceStyle never stores it back, so
     * the config is read at most once.
     */
    private var functionEntranceStyle = ImFunctionEntranceStyle.STYLE_NONE

    var shareShowRoomType = DataConfigManager.getPageConfigOrDefault().im.im_shareShowRoomType

    var locateSessionWhenResume = DataConfigManager.getPageConfigOrDefault().im.im_locateSessionListWhenResume

    private var sessionItemTagStyle: Int = DataConfigManager.getPageConfigOrDefault().im.im_sessionItemTagStyle

    var giftGuidePriceFormat = DataConfigManager.getPageConfigOrDefault().im.im_gift_guide_price_format

    fun getAvatarStyle(): Int {
        if (cachedAvatarStyle == 0) {
            cachedAvatarStyle = DataConfigManager.getPageConfigOrDefault().im.im_avatarStyle
        }
        return cachedAvatarStyle
    }

    fun createUserCardHolder(): SimpleItemHolder<MsgWithUser> {
        // Read on each call; 0 or any unlisted value falls through to UserCardHolder, while for
        // example 4 gives UserCardHolder2.
        return when (DataConfigManager.getPageConfigOrDefault().im.im_userCardStyle) {
            ImUserCardStyle.STYLE_1.style -> UserCardStyle1Holder()
            ImUserCardStyle.STYLE_2.style -> UserCardStyle2Holder()
            ImUserCardStyle.STYLE_3.style -> UserCardStyle3Holder()
            ImUserCardStyle.STYLE_4.style -> UserCardHolder2()
            ImUserCardStyle.STYLE_5.style -> UserCardMsgHolder()
            ImUserCardStyle.STYLE_6.style -> UserCardHolderStyle6()
            else -> UserCardHolder()
        }
    }

    fun isShowUserCard(): Boolean {
        return showUserCard
    }

    /**
     * The style number is matched against the configured unread-number style value.
     */
    enum class ImSessionTabUnreadNumStyle(val style: Int, val desc: String) {
        STYLE_BUBBLE(0, "气泡样式"),
        STYLE_NUM(1, "数字样式"),
    }

    /**
     * 会话项类型
     */
    enum class ImCommonListItemType(val type: Int, val desc: String) {
        TYPE_OFFICIAL(0, "官方团队"),
        TYPE_ONLINE_NOTICE(3, "上线通知/老友来了"),
    }

    /**
     * STYLE_0 has no branch in createUserCardHolder and reaches the default holder through else.
     */
    enum class ImUserCardStyle(val style: Int, val desc: String) {
        STYLE_0(0, "默认样式"),
        STYLE_1(1, "新配置-1"),
        STYLE_2(2, "新配置-2"),
        STYLE_3(3, "新配置-3"),
        STYLE_4(4, "新配置-4"),
        STYLE_5(5, "新配置-5"),
        STYLE_6(6, "新配置-6"),
    }

    enum class IMTopIntimacyStyle(val style: Int, val desc: String) {
        STYLE_0(0, "默认样式"),
        STYLE_1(1, "新配置-1"),
        STYLE_2(2, "新配置-2"),
        STYLE_3(3, "新配置-3"),
        STYLE_4(4, "新配置-4"),
        STYLE_5(5, "新配置-5"),
        STYLE_6(6, "新配置-6"),
    }

    /**
     * 会话列表消息入口
     */
    enum class ImFunctionEntranceStyle(val style: Int, val desc: String) {
        STYLE_NONE(0, "默认样式，竖着的列表"),
        STYLE_LIST(1, "默认样式，竖着的列表"),
        STYLE_TOP(
            2,
            "顶部一排横着几个入口 女户(官方团队，谁看过我，未回复，上线通知) 男户(官方团队，谁看过我，老友来了)"
        )
    }

    fun getFunctionEntranceStyle(): ImFunctionEntranceStyle {
        if (functionEntranceStyle == ImFunctionEntranceStyle.STYLE_NONE) {
            val style = DataConfigManager.getPageConfigOrDefault().im.im_functionEntranceStyle
            // Only 2 yields STYLE_TOP; 1, 0 and unknown values such as 7 all map to STYLE_LIST.
            functionEntranceStyle = when (style) {
                ImFunctionEntranceStyle.STYLE_TOP.style -> ImFunctionEntranceStyle.STYLE_TOP
                ImFunctionEntranceStyle.STYLE_LIST.style -> ImFunctionEntranceStyle.STYLE_LIST
                else -> ImFunctionEntranceStyle.STYLE_LIST
            }
        }
        return functionEntranceStyle
    }

    fun isListEntranceStyle(): Boolean {
        // True for every config value except 2.
        return getFunctionEntranceStyle() == ImFunctionEntranceStyle.STYLE_LIST
    }

    enum class ImSessionItemTagStyle(
        val style: Int,
        val desc: String
    ) {
        STYLE_0(0, "独宠样式"),
        STYLE_EXCLUDE_AGE_SEX(1, "funmet样式"), // 不在列表内展示年龄和性别
    }

    /**
     * 老友来了，上线通知样式
     */
    enum class ImNotificationPermissionStyle(
        val style: Int,
        val desc: String
    ) {
        STYLE_SINGLE_LINE(1, "单行样式"),
        STYLE_TWO_LINE(2, "双行样式"),
        STYLE_OLD(3, "老样式"),
    }

    fun getTabInfos():  ArrayList<TabPageAdapter.TabInfo> {
        if (tabInfos.isEmpty()) {

            // Tabs keep the order returned by findChildTabs; names outside imTabNames are dropped.
            val configList = DataConfigManager.findChildTabs(FragmentTab.IM).filter { tab->
                tab.tabName in imTabNames
            }

            // Decides text and background colours and badge drawables for all three tabs at once.
            val showNumStyle = FlavorDiffConfigUtils.unreadNumStyle == ImSessionTabUnreadNumStyle.STYLE_NUM.style

            val unreadTextColor = AppContextHolder.getColor(if (showNumStyle) R.color.text_91_8D65FF else R.color.text_2_bbbbbb)
            val unreadBgColor = AppContextHolder.getColor(if (showNumStyle) R.color.text_19_333333 else R.color.bg_xunni_0_ff5746)


            // Number style passes 0 in place of both badge drawable ids.
            val unreadNumBgUnSelectedRes = if (showNumStyle) 0 else com.dorvarex.velsanor.framework.R.drawable.bg_tab_num_unselected
            val unreadNumBgSelectedRes = if (showNumStyle) 0 else com.dorvarex.velsanor.framework.R.drawable.bg_tab_num_selected

            for (config in configList) {
                // The three branches differ only in fragment class, fragment tag and tab key; a
                // missing tabNameCN becomes an empty title.
                when (config.tabName) {
                    FragmentTab.IM_CHAT.value -> tabInfos.add(TabPageAdapter.TabInfo(
                        config.tabNameCN?:"",
                        AppContextHolder.getColor(com.dorvarex.velsanor.im.R.color.im_tab_select_color),
                        unreadTextColor,
                        AppContextHolder.getColor(com.dorvarex.velsanor.im.R.color.im_tab_no_select_color),
                        unreadBgColor,
                        AllSessionFragment::class.java,
                        null,
                        null,
                        "AllSessionFragment",
                        R.drawable.flavor_shape_tab_indicator,
                        unreadNumBgUnSelectedRes,
                        unreadNumBgSelectedRes,
                        com.dorvarex.velsanor.im.R.layout.tab_session_with_unreadnum_item,
                        FragmentTab.IM_CHAT.value
                    ))
                    FragmentTab.IM_INTIMATE.value -> tabInfos.add(TabPageAdapter.TabInfo(
                        config.tabNameCN?:"",
                        AppContextHolder.getColor(com.dorvarex.velsanor.im.R.color.im_tab_select_color),
                        unreadTextColor,
                        AppContextHolder.getColor(com.dorvarex.velsanor.im.R.color.im_tab_no_select_color),
                        unreadBgColor,
                        IntimateSessionFragment::class.java,
                        null,
                        null,
                        "IntimateSessionFragment",
                        R.drawable.flavor_shape_tab_indicator,
                        unreadNumBgUnSelectedRes,
                        unreadNumBgSelectedRes,
                        com.dorvarex.velsanor.im.R.layout.tab_session_with_unreadnum_item,
                        FragmentTab.IM_INTIMATE.value
                    ))
                    FragmentTab.IM_RECORD.value -> tabInfos.add(TabPageAdapter.TabInfo(
                        config.tabNameCN?:"",
                        AppContextHolder.getColor(com.dorvarex.velsanor.im.R.color.im_tab_select_color),
                        unreadTextColor,
                        AppContextHolder.getColor(com.dorvarex.velsanor.im.R.color.im_tab_no_select_color),
                        unreadBgColor,
                        CallRecordFragment::class.java,
                        null,
                        null,
                        CallRecordFragment.TAG,
                        R.drawable.flavor_shape_tab_indicator,
                        unreadNumBgUnSelectedRes,
                        unreadNumBgSelectedRes,
                        com.dorvarex.velsanor.im.R.layout.tab_session_with_unreadnum_item,
                        FragmentTab.IM_RECORD.value
                    ))
                }

            }
        }
        return tabInfos
    }

    fun findChatTabIndex():Int {
        // Calling this builds the tab list if needed; indexOfFirst gives -1 when no tab has the
        // chat name, and that value is stored in chatTabIndex.
        chatTabIndex = getTabInfos().indexOfFirst {
            it.name == FragmentTab.IM_CHAT.value
        }
        return chatTabIndex
    }

    fun findIntimateTabIndex():Int {
        // Same search as findChatTabIndex for the intimate tab, storing -1 when it is absent.
        intimateTabIndex = getTabInfos().indexOfFirst {
            it.name == FragmentTab.IM_INTIMATE.value
        }
        return intimateTabIndex
    }

    fun findRecordTabIndex():Int {
        // Same search for the call-record tab, storing -1 when it is absent.
        recordTabIndex = getTabInfos().indexOfFirst {
            it.name == FragmentTab.IM_RECORD.value
        }
        return recordTabIndex
    }

    fun isShareShowRoomType():Boolean {
        // Returns the value captured at initialization unless the public var has been reassigned.
        return shareShowRoomType
    }


    fun isLocateSessionWhenResume():Boolean {
        // Returns the value captured at initialization unless the public var has been reassigned.
        return locateSessionWhenResume
    }

    /**
     * Returns the value captured at initialization; ImSessionItemTagStyle lists the known values 0
     * and 1.
     */
    fun getSessionItemTagStyle(): Int {
        return sessionItemTagStyle
    }

    fun isGiftGuidePriceFormat(): Boolean {
        // Returns the value captured at initialization unless the public var has been reassigned.
        return giftGuidePriceFormat
    }

    fun getTopIntimacyStyle() : Int {
        // Unlike the cached flags, this reads the current page config on every call.
        return DataConfigManager.getPageConfigOrDefault().im.im_topIntimacyStyle
    }

    fun getNotificationPermissionStyle(): Int {
        // Returns the value captured at initialization; ImNotificationPermissionStyle lists the
        // known values 1 to 3.
        return notificationPermissionStyle
    }

}
