/*
 * Holds the dynamic module's display settings as an immutable data class of two integer style
 * codes and six icon strings. Every property has a default, so an instance can be built with only
 * some values given.
 */
package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 动态模块的配置信息
 */
@DontProguardClass
data class DynamicConfig(
        val dynamic_avatarStyle: Int = 2,       //头像Tag样式
        val dynamic_likeIcon: String = "",      //点赞图标
        val dynamic_likeIconGrey: String = "",  //点赞图标（灰色）
        val dynamic_commentIcon: String = "",   //评论图标
        val dynamic_publishIcon: String = "",   //发布图标
        val dynamic_noticeIcon: String = "",    //通知图标
        val dynamic_style: Int = 0,             //点赞投票显示样式
        val dynamic_strikeUpIcon: String = ""   //搭讪图标
) {
        /**
         * Lists all eight properties in declaration order, in the same name=value form the
         * generated data class toString uses.
         */
        override fun toString(): String {
                return "DynamicConfig(dynamic_avatarStyle=$dynamic_avatarStyle, dynamic_likeIcon=$dynamic_likeIcon, dynamic_likeIconGrey=$dynamic_likeIconGrey, dynamic_commentIcon=$dynamic_commentIcon, dynamic_publishIcon=$dynamic_publishIcon, dynamic_noticeIcon=$dynamic_noticeIcon, dynamic_style=$dynamic_style, dynamic_strikeUpIcon=$dynamic_strikeUpIcon)"
        }
}
