package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @param profile_showUserCard 展示名片给其他人 （默认false: 不展示，true: 展示）
 * @param profile_bottomStyle 底部 tab 显示控制
 * @param profile_showDynamic 展示动态
 * @param profile_showPictureWall 展示照片墙
 */
@DontProguardClass
class ProfileConfig(
    val profile_showUserCard: Boolean = false,
    val profile_style: Int = 0,
    val profile_bottomStyle: Int = 0,
    val profile_showShortVideo: Boolean = false,
    val  profile_showDynamic: Boolean = false,
    val profile_showPictureWall: Boolean = false
)
