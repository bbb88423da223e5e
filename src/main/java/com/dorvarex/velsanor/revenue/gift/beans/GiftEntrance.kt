/*
 * Maps each screen a gift can be sent from to an integer code held in value.
 */
package com.dorvarex.velsanor.revenue.gift.beans

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
enum class GiftEntrance(val value: Int) {
    GIFT_ENTRANCE_IM(1), //私聊界面
    GIFT_ENTRANCE_1V1(2), //1v1界面
    GIFT_ENTRANCE_ROOM(3), //房间界面
    GIFT_ENTRANCE_FAMILY(4)} //家族页面
