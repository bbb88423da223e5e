package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 首页的一些配置，比如：双排模式下tabLayout是否靠中间，model
 */
@DontProguardClass
data class HomeConfig(
    /**
     * tabLayout是否靠中间
     */
    val home_isCenterTabLayout: Boolean = false,
    /**
     * 首页推荐男版本类型
     */
    val home_recommendMaleAdapterStyle: Int = 0,
    /**
     * 首页推荐女版本类型
     */
    val home_recommendFemaleAdapterStyle: Int = 0,
    /**
     * 首页背景
     */
    val home_topBackground: String = "",
    /**
     * tabLayout是否靠中间（content的大icon）
     */
    val home_tabLayoutCenterBigIcon: Boolean = false,
    /**
     * 首页推荐banner宽高比
     */
    val home_bannerWHScale: Float = 1.37f,
    /**
     * 首页左上角活跃用户的心跳icon
     */
    val home_recommendHeartBeatIcon: String = "",
    /**
     * 首页左上角活跃用户的心跳icon——其他渠道
     */
    val home_recommendHeartBeatIconGray:String = "",
    /**
     * 首页推荐的搭讪icon
     */
    val home_recommendStrikeUpIcon: String = "",
    /**
     * 声音告白礼物面板底座普通级
     */
    val home_confessionGiftOrdinaryBg: String = "",
    /**
     * 声音告白礼物面板底座高级
     */
    val home_confessionGiftAdvancedBg: String = "",
    /**
     * 速配心动男背景
     */
    val home_speed_dating_male_bg: String = "",
    /**
     * 速配心动男图标
     */
    val home_speed_dating_male_icon: String = "",
    /**
     * 青少年模式弹窗图标
     */
    val home_teenager_icon: String = "http://assets.example/common/admin/file/1678789700251teenager_icon_7.png",
    /**
     * 青少年模式下显示的tab，以逗号分隔
     */
    val home_teenager_show_tabs:String = "room,me",
    /**
     * 底部tab文的显示与隐藏
     */
    val home_bottomTabShowTitle:Boolean = true,
    /**
     * 短视频样式
     */
    val home_shortVideoStyle:Int = 0,
)
