/*
 * Singleton that holds the online-status settings, read from remote app config. On first access,
 * init asks AppConfigV2 for a Config under ONLINE_STATE_REFRESH_CONFIG. If one comes back it
 * replaces the defaults, and if not the defaults stay. The visibility checks compare a gender with
 * a per-screen value, where 2 means every gender. The other getters return page sizes and polling
 * intervals from the same Config.
 */
package com.dorvarex.velsanor.framework.onlinestate

import app.log2.Log2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 *
 * @description : 在线状态管理类
 */
object OnlineStateManager {
    /**
     * Starts as defaults so every getter works even when no remote config exists. It is declared
     * before init, so this default is set first and cannot overwrite a loaded value.
     */
    private var config = Config()

    /**
     * 对于可见性是否显示在线状态
     */
    fun isImVisibleTo(gender: Int?): Boolean = config.imVisible == 2 || gender == null || config.imVisible == gender

    /**
     * 查询作品List的页面大小
     */
    fun getVideoListPageSize() : Int = config.queryVideoListPageSize

    /**
     * 作品列表查询的时间
     */
    fun getVideoListInterval() : Int =  config.queryVideoListInterval

    /**
     * 轮询IM在线状态的时间间隔
     */
    fun getQueryInterval2() : Int = config.queryInterval

    /**
     * 对于可见性是否显示在线状态
     */
    fun isProfileVisibleTo(gender: Int?): Boolean = config.profileVisible == 2 || gender == null || config.profileVisible == gender
    /**
     * Returns queryPageSize, which is 20 unless the remote config sets it.
     */
    fun getQueryPageSize2() : Int = config.queryPageSize

    /**
     * 在线状态：对于可见性是否显示在线状态
     */
    fun isImDetailVisibleTo(gender: Int?): Boolean {
        // Example: with imDetailVisible = 1, gender 1 gives true, gender 0 gives false, and null
        // gives true. With imDetailVisible = 2, every gender gives true.
        return config.imDetailVisible == 2 || gender == null || config.imDetailVisible == gender
    }

    /**
     * Runs once, when the object is first touched. A null result keeps the defaults without
     * logging.
     */
    init {
        // This local val shadows the property, so the assignment below needs "this.config".
        val config = AppConfigV2.getObject(AppConfigKey.ONLINE_STATE_REFRESH_CONFIG, Config::class.java)
        if (config != null) {
            Log2.debug("OnlineStateManager", "init $config")
            this.config = config
        }
    }

    /**
     * 可见性取值为 2 时对所有性别可见，否则只对该性别可见
     */
    @DontProguardClass
    data class Config(
        /**
         * 聊天页面对各性别用户是否可见
         */
        var imVisible: Int = 2,
        /**
         * 头像界面对各性别用户是否可见
         */
        var profileVisible: Int = 2,
        /**
         * 个人信息界面对各性别用户是否可见
         */
        var imDetailVisible: Int = 2,
        /**
         * 动态视频列表页面对各性别用户是否可见
         */
        var videoListVisible: Int = 2,

        var queryPageSize: Int = 20,

        var queryInterval: Int = 30,


        var queryVideoListInterval: Int = 20,

        var queryVideoListPageSize: Int = 20
    )
}
