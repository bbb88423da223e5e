package com.dorvarex.velsanor.revenue.api.charge

/**
 * The place in the app a payment was started from. [value] is the number the reports and the
 * wallet's "source" extra carry (payment.findPaySourceByValue turns it back); EMPTY (0) is no
 * known place.
 */
enum class IPaySource(val value: Int) {
    EMPTY(0),
    WALLETRECHARGE(1),
    IN_CHARGE_ACTIVITY(2),
    QUICK_CHARGE(3),
    QUICK_CHARGE_VIDEO_CHAT_END(4),
    CALL_CHAT_NOT_ENOUGH(5),
    AUDIOINCALL(6),
    VIDEOINCALL(7),
    VIDEOSPEEDDATING(8),
    VIDEOMASKTIP(9),
    FLIPPED_CHAT(10),
    IMPLAYVIDEO(11),
    IMSENDFAIL(12),
    IM_NO_FREE_MSG(13),
    UNLOCKAUDIO(14),
    UNLOCKVIDEO(15),
    SAYHELLO(16),
    STRIKE_UP(17),
    SWEETKISS(18),
    TOP_UP_1V1(19),
    EIGHT_HOUR(20),
    UPDATE_PROFILE(21),
    SYSTEM_OR_SCHEME(22),
    QMV_DIALOG_INVITE(23),
    QUICK_MATCH_SUB(24),
    QVM_BTN_MALE(25),
    ROOMKTVPICKSONG(26),
    ROOMUPMIC(27),
    ROOM_KYV_UP(28),
    ROOM_UP(29),
    COMBO_SEND_GIFT(30),
    ONE_KEY_SEND_GIFT(31),
    SEND_GIFT_PANEL_FAILED(32),
    FAMILY_CHARGE_GIFT(33),
    FAMILY_CHARGE_RED_PACKAGE(34),
    RETAIN_GIFT(35),
    RETAIN_GIFT_AGAIN(36),
    VIP_H5_CHARGE(37),
    VIP_MEMBER_DIALOG(38),
    VIP_NO_FREE_MSG_DIALOG(39),
    VIP_PROMOTION_DIALOG(40);
}
