/*
 * Gives each page or dialog a fixed report number; StatisticHelper starts both its page ids at
 * UNKNOWN's number, 0. Code reads number, not ordinal, so order changes don't alter ids.
 */
package com.dorvarex.velsanor.framework.statistic

/**
 * @Package: com.dorvarex.velsanor.framework.statistic
 * @Description: 监控页面
 */
enum class StatisticPage(val number: Int) {
    UNKNOWN(0),
    KTV_PAGE(1),
    LIVE_ROOM_PAGE(2),
    ROBOT_INVITE_END_PAGE(3),
    SHORT_VIDEO_LIST_PAGE(4),
    VIDEO_QUICK_MATCH_DIALOG(5),
    VIDEO_QUICK_MATCH_PAGE(6),
    VIDEO_CHAT_WAITING_PAGE(7),
    ROBOT_INVITE_DIALOG(8),
    IM_CHAT_PAGE(9),
    RECENT_VISITOR_PAGE(10),
    CHAT_RECORD_PAGE(11),
    PERSONAL_PAGE(12),
    MALL_PAGE(13),
    VIDEO_CHAT_CHATTING_PAGE(14),
    CHAT_EIGHT_HOURS_PAGE(15),
    PROFILE_PAGE(16),
    SWEET_KISS(17),
    INTIMATE_CHAT(18),
}
