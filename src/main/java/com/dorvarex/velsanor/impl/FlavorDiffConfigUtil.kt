/*
 * Builds the personal page's style numbers from the page config returned by DataConfigManager. It
 * also builds the ordered id lists for the settings screen and the function area, then turns those
 * ids into display items. The three style getters read the config once and keep the result in
 * fields, with -1 as the not-loaded marker, so later config changes do not reach them.
 * getSettingItems and getMeFunctionData each call the matching list builder. The builder filters
 * configured ids through FuncShieldManager and a whitelist, applies gender, channel, build and
 * remote config rules, and appends defaults; the mapping step then attaches labels, icons and
 * visibility.
 */
package com.dorvarex.velsanor.impl

import app.mine.CommonItem
import app.mine.MissionItem
import app.mine.SettingFunctionItem
import app.shield.FuncShieldManager
import log.Logger
import app.vip2.isCurrentUserMale
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.bean.InviteFriendsConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PartnerConfig
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.data.SettingFunction
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.commonresource.R as CommonResourceR
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator
import tv.athena.util.AppContext

object FlavorDiffConfigUtil {

    private val TAG = FlavorDiffConfigUtil::class.java.simpleName

    /**
     * Caches for the three style getters below, where -1 means not read yet. A loaded value is -1
     * only if the config itself holds -1; then the marker stays and the config is read again on
     * every call.
     */
    private var cachedProfileBottomStyle = -1
    private var cachedProfileStyle = -1
    private var cachedPersonalStyle = -1

    /**
     * Whitelist of settings ids accepted from the config. DEVELOPER and TEXT_LANGUAGE are absent,
     * so config copies of those are dropped and getSettingFunctionList inserts them itself.
     */
    private val settingFunctionValues = arrayListOf(
        SettingFunction.CHARGE_SETTING.value, // 支付设置
        SettingFunction.PRIVACY_SETTING.value, // 隐私设置
        SettingFunction.BEAUTY_PREVIEW.value, // 美颜
        SettingFunction.COMMON_SETTING.value, // 通用设置
        SettingFunction.PROTECT_SETTING.value, // 保护设置
        SettingFunction.CONNECT_ACCOUNT.value, // 连接账号
        SettingFunction.MESSAGE_NOTIFY.value, // 消息通知
        SettingFunction.BLOCK_LIST.value, // 屏蔽的人
        SettingFunction.TEENAGER_MODE.value, // 青少年模式
        SettingFunction.INFO_PERMISSION.value, // 信息与权限
        SettingFunction.ABOUT.value // 关于我们
    )

    /**
     * Every MeFunction id, built once when the object initialises and used to drop unknown ids
     * from the configured function list.
     */
    private val meFunctionValues = MeFunction.values().map { it.value }


    /**
     * Returns the profile style, reading profile_style only once. A config value of 0 becomes
     * ProfileStyle.STYLE_1 (1), and any other value, including ones outside the enum, is cached
     * unchanged.
     */
    fun getProfileStyle(): Int {
        if (cachedProfileStyle == -1) {
            val profileStyle = DataConfigManager.getPageConfigOrDefault().profile.profile_style
            Logger.info(TAG,"getProfileStyle: $profileStyle")
            cachedProfileStyle = if (profileStyle == 0) {
                ProfileStyle.STYLE_1.value
            } else {
                profileStyle
            }
        }
        return cachedProfileStyle
    }

    /**
     * Same caching scheme as getProfileStyle, applied to profile_bottomStyle. A config of 3
     * returns 3, and an unset config (0) returns ProfileBottomStyle.STYLE_1, which is 1.
     */
    fun getProfileBottomStyle(): Int {
        if (cachedProfileBottomStyle == -1) {
            val profileStyle =
                DataConfigManager.getPageConfigOrDefault().profile.profile_bottomStyle
            Logger.info(TAG,"getProfileBottomStyle : $profileStyle")
            cachedProfileBottomStyle = if (profileStyle == 0) {
                ProfileBottomStyle.STYLE_1.value
            } else {
                profileStyle
            }
        }
        return cachedProfileBottomStyle
    }

    /**
     * Compares against the cached field only and does not load it. Before getPersonalStyle has
     * run, the -1 marker matches no style and the result is false; afterwards it is true for
     * styles 8 through 13.
     */
    fun isNewPersonalStyle(): Boolean {
        return cachedPersonalStyle == PersonalStyle.STYLE_8.value ||
                cachedPersonalStyle == PersonalStyle.STYLE_9.value ||
                cachedPersonalStyle == PersonalStyle.STYLE_10.value ||
                cachedPersonalStyle == PersonalStyle.STYLE_11.value ||
                cachedPersonalStyle == PersonalStyle.STYLE_12.value ||
                cachedPersonalStyle == PersonalStyle.STYLE_13.value
    }

    /**
     * Reads me_style once and turns 0 into PersonalStyle.STYLE_1 (1). getMeFunctionData calls this
     * for the task centre entry, which also fills the cache that isNewPersonalStyle depends on.
     */
    fun getPersonalStyle(): Int {
        if (cachedPersonalStyle == -1) {
            val personalStyle = DataConfigManager.getPageConfigOrDefault().me.me_style
            Logger.info(TAG,"getPersonalStyle : $personalStyle")
            cachedPersonalStyle = if (personalStyle == 0) {
                PersonalStyle.STYLE_1.value
            } else {
                personalStyle
            }
        }
        return cachedPersonalStyle
    }

    /**
     * Pairs each settings id with its label resource. Every id getSettingFunctionList can return
     * has a branch in getSettingStringRes, so none falls through to the 0 resource.
     */
    fun getSettingItems(): ArrayList<SettingFunctionItem> {
        return getSettingFunctionList().map {
            SettingFunctionItem(it, getSettingStringRes(it))
        } as ArrayList<SettingFunctionItem>
    }

    /**
     * Maps each id from getMeFunctionList, in order, to a row item. Most branches build a
     * CommonItem with visible = true, and the else branch gives any unmatched id, SETTING
     * included, the settings icon and label.
     */
    fun getMeFunctionData(): ArrayList<DifferData> {
        return getMeFunctionList().map {
            when (it) {
                MeFunction.INVITE_FRIENDS.value -> {
                    // The invite row's description comes from the remote invite config and is an
                    // empty string when that config or its tips field is missing.
                    val inviteCfg = AppConfigV2.getObject(
                        AppConfigKey.INVITE_FRIENDS_TO_MAKE_MONEY,
                        InviteFriendsConfig::class.java
                    )
                    CommonItem(
                        it,
                        R.drawable.ico_invite_friend,
                        AppContextHolder.getString(FrameworkR.string.invite_friend_earn_money),
                        visible = true,
                        desc = inviteCfg?.inviteFriendsTips ?: ""
                    )
                }
                MeFunction.ME_GUARDIAN.value -> {
                    CommonItem(
                        it,
                        R.drawable.ic_my_guard,
                        AppContextHolder.getString(FrameworkR.string.personal_me_guardian),
                        visible = true
                    )
                }
                MeFunction.CREATE_LIVE_ROOM.value -> {
                    CommonItem(
                        it,
                        R.drawable.ic_live_room,
                        AppContextHolder.getString(FrameworkR.string.create_live_room),
                        visible = true
                    )
                }
                MeFunction.RANK.value -> {
                    CommonItem(
                        it,
                        R.drawable.personal_ic_rank,
                        AppContextHolder.getString(FrameworkR.string.personal_me_function_rank),
                        visible = true
                    )
                }
                MeFunction.TASK_CENTER.value -> {
                    // Personal styles 1, 2, 3, 4, 6 and 8 get a MissionItem, and every other value
                    // gets a CommonItem. For example, an unset me_style resolves to 1 and yields a
                    // MissionItem, while style 7 yields a CommonItem.
                    val useNewStyle = when (getPersonalStyle()) {
                        PersonalStyle.STYLE_1.value,
                        PersonalStyle.STYLE_2.value,
                        PersonalStyle.STYLE_3.value,
                        PersonalStyle.STYLE_4.value,
                        PersonalStyle.STYLE_6.value,
                        PersonalStyle.STYLE_8.value -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                    if (useNewStyle) {
                        MissionItem(
                            it,
                            R.drawable.icon_task_center,
                            AppContextHolder.getString(FrameworkR.string.task_center),
                            visible = true
                        )
                    } else {
                        CommonItem(
                            it,
                            R.drawable.icon_task_center,
                            AppContextHolder.getString(FrameworkR.string.task_center),
                            visible = true
                        )
                    }
                }
                MeFunction.MALL.value -> {
                    // Reads the label from the app context with a fixed format argument, unlike
                    // the other branches, which use AppContextHolder.getString.
                    CommonItem(
                        it,
                        R.drawable.icon_findyou_mall,
                        AppContextHolder.appContext!!.getString(
                            FrameworkR.string.text_findyou_mall,
                            "funmet"
                        ),
                        visible = true
                    )
                }
                MeFunction.INFO_VERIFY_ENTRY.value -> {
                    CommonItem(
                        it,
                        R.drawable.ico_identification,
                        AppContextHolder.getString(FrameworkR.string.text_info_verify),
                        visible = true
                    )
                }
                MeFunction.GREET_SETTING.value -> {
                    CommonItem(
                        it,
                        R.drawable.personal_ico_topic,
                        AppContextHolder.getString(FrameworkR.string.batch_hello_module),
                        visible = true
                    )
                }
                MeFunction.FEEDBACK.value -> {
                    CommonItem(
                        it,
                        R.drawable.personal_ico_feedback,
                        AppContextHolder.getString(FrameworkR.string.me_feedback),
                        visible = true
                    )
                }
                MeFunction.CUSTOMER_SERVICE.value -> {
                    // Shares the feedback icon with FEEDBACK and MY_DASHBOARD; only the label
                    // differs.
                    CommonItem(
                        it,
                        R.drawable.personal_ico_feedback,
                        AppContextHolder.getString(FrameworkR.string.im_err_dlg_freeze_goto_cus),
                        visible = true
                    )
                }
                MeFunction.MY_DASHBOARD.value -> {
                    // Passes false as the fourth argument where other branches pass visible =
                    // true; the GUILD branch below does the same.
                    CommonItem(
                        it,
                        R.drawable.personal_ico_feedback,
                        AppContextHolder.getString(FrameworkR.string.text_my_dashboard),
                        false
                    )
                }
                MeFunction.GUILD.value -> {
                    CommonItem(
                        it,
                        CommonResourceR.drawable.ico_guild,
                        AppContextHolder.getString(FrameworkR.string.text_guild_manage),
                        false
                    )
                }
                MeFunction.INVITATION_CODE_FILL.value -> {
                    CommonItem(
                        it,
                        R.drawable.personal_ico_invite_code,
                        AppContextHolder.getString(FrameworkR.string.invite_code_text),
                        visible = true
                    )
                }
                MeFunction.ROBOT_AUTHORIZATION.value -> {
                    // The fourth argument follows the robot authorization state. It falls back to
                    // false when the video chat service, its robot service or the state value is
                    // unavailable.
                    CommonItem(
                        it,
                        R.drawable.personal_ico_robot,
                        AppContextHolder.getString(FrameworkR.string.robot_authorization),
                        ServiceLocator.getService(IVideoChatService::class.java)?.robotService()?.robotAuthorizationState()?.value ?: false,
                    )
                }
                else -> {
                    CommonItem(
                        it,
                        R.drawable.personal_ico_setting,
                        AppContextHolder.getString(FrameworkR.string.me_setting),
                        visible = true
                    )
                }
            }
        } as ArrayList<DifferData>
    }

    /**
     * 获取设置项配置
     */
    fun getSettingFunctionList(): ArrayList<String> {
        // 获取经屏蔽过滤后的设置项
        val shieldSettingItems =
            FuncShieldManager.filterSettingFunctions(DataConfigManager.getPageConfigOrDefault().me.me_settingFunctionList)
                .filter { settingFunctionValues.contains(it) }

        // Builds the result in stages: filtered config ids first, then front insertions, then the
        // charge removal and appended defaults. With an empty config in a release build, the
        // result is TEXT_LANGUAGE, COMMON_SETTING, MESSAGE_NOTIFY, ABOUT.
        val settingFunction = arrayListOf<String>().apply {
            addAll(shieldSettingItems)
            // 添加debug 工具
            if (AppContext.isDebug) {
                // Both inserts go to index 0, so in a debug build the order becomes TEXT_LANGUAGE,
                // DEVELOPER, then the configured ids.
                add(0, SettingFunction.DEVELOPER.value)
            }

            // 个人页添加语言切换entry
            add(0, SettingFunction.TEXT_LANGUAGE.value)
        }
        // 判断是否开放充值入口
        if (settingFunction.contains(SettingFunction.CHARGE_SETTING.value)) {
            // Without a partner config the charge entry stays; with one, the male or female flag
            // decides. If the config listed the id twice, remove drops only the first occurrence.
            AppConfigV2.getObject(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)?.let { cfg ->
                val service = ServiceLocator.getService(IUserService::class.java)
                // A missing user service counts as not male, so the female flag applies.
                val msChargerCfgOrDefault = if (service?.currentIsMale() == true) {
                    cfg.showChargesSettingEntranceMale
                } else {
                    cfg.showChargesSettingEntranceFeMale
                }
                if (!msChargerCfgOrDefault) {
                    settingFunction.remove(SettingFunction.CHARGE_SETTING.value)
                }
            }
        }

        // 没有连接账号入口时，默认显示通用设置
        if (!settingFunction.contains(SettingFunction.CONNECT_ACCOUNT.value) &&
            !settingFunction.contains(SettingFunction.COMMON_SETTING.value)
        ) {
            // Appended at the end, after any configured entries, and only when neither the account
            // nor the general settings entry is present.
            settingFunction.add(SettingFunction.COMMON_SETTING.value)
        }

        // Message notifications and About are present in every result. When missing, they are
        // appended in that order after the other entries.
        if (!settingFunction.contains(SettingFunction.MESSAGE_NOTIFY.value)) {
            settingFunction.add(SettingFunction.MESSAGE_NOTIFY.value)
        }

        // 默认显示关于我们功能
        if (!settingFunction.contains(SettingFunction.ABOUT.value)) {
            settingFunction.add(SettingFunction.ABOUT.value)
        }
        return settingFunction
    }

    /**
     * 获取个人页面 功能配置
     */
    fun getMeFunctionList(): ArrayList<String> {
        // Keeps ids that pass the shield filter and also name a MeFunction value; duplicates in
        // the config are kept.
        val shieldMeItems =
            FuncShieldManager.filterMeFunctions(DataConfigManager.getPageConfigOrDefault().me.me_functionList)
                .filter { meFunctionValues.contains(it) }

        // Copied into a mutable list so the channel, gender and remote config rules below can
        // remove entries.
        val meFunctionItems = shieldMeItems.toMutableList() as ArrayList<String>

        //  仅在kuaishouss渠道下，屏蔽该项功能
        if (meFunctionItems.contains(MeFunction.INVITE_FRIENDS.value) &&
            ServiceLocator.getService(IWellato::class.java)?.getChannel() == "kuaishouss"
        ) {
            // A missing IWellato service yields a null channel, which never equals the compared
            // string, so the invite entry is kept.
            meFunctionItems.remove(MeFunction.INVITE_FRIENDS.value)
        }

        // 移除批量打招呼功能 只有是男用户的时候去除掉
        if (meFunctionItems.contains(MeFunction.GREET_SETTING.value) && isCurrentUserMale()) {
            meFunctionItems.remove(MeFunction.GREET_SETTING.value)
        }

        // 判断是否开放任务功能
        if (meFunctionItems.contains(MeFunction.TASK_CENTER.value)) {
            // The task centre entry is removed only when PersonTabConfig exists with a non-null
            // taskCenterItem and the flag for the current gender is false. A missing config or
            // item leaves it in place.
            AppConfigV2.getObject(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)
                ?.takeIf {
                    it.taskCenterItem != null
                }?.let {
                    val taskCenterItem =
                        it.taskCenterItem
                    // 判断是否为男生显示 或 女生显示
                    val shouldShowByGender = (isCurrentUserMale() && taskCenterItem!!.isMaleShow) ||
                            (!isCurrentUserMale() && taskCenterItem!!.isFemaleShow)
                    // For example, with isMaleShow false and isFemaleShow true, a male user loses
                    // the entry while a female user keeps it.
                    if (!shouldShowByGender) {
                        meFunctionItems.remove(MeFunction.TASK_CENTER.value)
                    }
                }
        }

        // 默认显示反馈功能
        if (!meFunctionItems.contains(MeFunction.FEEDBACK.value)) {
            // Feedback and Settings are appended when absent, so every returned list contains
            // both. Entries already configured keep their position.
            meFunctionItems.add(MeFunction.FEEDBACK.value)
        }

        // 默认显示设置功能
        if (!meFunctionItems.contains(MeFunction.SETTING.value)) {
            meFunctionItems.add(MeFunction.SETTING.value)
        }

        return meFunctionItems
    }

    /**
     * Maps a settings id to its label string resource; ids without a branch return 0, which is not
     * a resource id.
     */
    fun getSettingStringRes(name: String): Int {
        return when (name) {
            SettingFunction.CHARGE_SETTING.value -> {
                FrameworkR.string.personal_charge_settings
            }
            SettingFunction.PRIVACY_SETTING.value -> {
                FrameworkR.string.privacy_setting
            }
            SettingFunction.BEAUTY_PREVIEW.value -> {
                FrameworkR.string.beauty_setting
            }
            SettingFunction.COMMON_SETTING.value -> {
                FrameworkR.string.personal_common_settings
            }
            SettingFunction.PROTECT_SETTING.value -> {
                FrameworkR.string.personal_protect_settings
            }
            SettingFunction.CONNECT_ACCOUNT.value -> {
                FrameworkR.string.me_account
            }
            SettingFunction.MESSAGE_NOTIFY.value -> {
                FrameworkR.string.notifications
            }
            SettingFunction.BLOCK_LIST.value -> {
                FrameworkR.string.me_block_list
            }
            SettingFunction.TEENAGER_MODE.value -> {
                FrameworkR.string.user_mode_teenager_mode
            }
            SettingFunction.INFO_PERMISSION.value -> {
                FrameworkR.string.info_and_permission
            }
            SettingFunction.ABOUT.value -> {
                FrameworkR.string.about
            }
            SettingFunction.DEVELOPER.value -> {
                FrameworkR.string.personal_settng_developer
            }
            SettingFunction.TEXT_LANGUAGE.value -> {
                FrameworkR.string.text_language
            }
            else -> {
                0
            }
        }
    }

    /**
     * Values 1 to 4 match what getProfileStyle returns for these configs; only STYLE_1 is
     * referenced here, as the fallback for 0.
     */
    enum class ProfileStyle(val value: Int, val desc: String) {
        STYLE_1(1, "海外样式"),
        STYLE_2(2, "新版样式1"),
        STYLE_3(3, "新版样式2"),
        STYLE_4(4, "新版样式3")
    }

    enum class ProfileBottomStyle(val value: Int) {
        STYLE_1(1),
        STYLE_2(2),
        STYLE_3(3),
        STYLE_4(4),
        STYLE_5(5)
    }

    /**
     * isNewPersonalStyle checks values 8 to 13. getMeFunctionData uses values 1, 2, 3, 4, 6 and 8
     * to pick the task centre row type.
     */
    enum class PersonalStyle(val value: Int, val desc: String) {
        STYLE_1(1, "海外样式"),
        STYLE_2(2, "tcda样式"),
        STYLE_3(3, "tcqs样式"),
        STYLE_4(4, "axy样式"),
        STYLE_5(5, "ya样式"),
        STYLE_6(6, "新版样式1"),
        STYLE_7(7, "新版样式2"),
        STYLE_8(8, "新版样式3"),
        STYLE_9(9, "新版样式4"),
        STYLE_10(10, "新版样式5"),
        STYLE_11(11, "新版样式6"),
        STYLE_12(12, "新版样式7"),
        STYLE_13(13, "新版样式8")
    }

    enum class MeFunctionViewType(val type: Int) {
        COMMON(0),
        TASK(1)
    }
}
