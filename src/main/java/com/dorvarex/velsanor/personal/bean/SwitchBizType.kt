package com.dorvarex.velsanor.personal.bean

/**
 * What a row of the common settings list switches; [value] is the row's view type in
 * PersonalCommonSettingAdapter.
 */
enum class SwitchBizType(val value: Int) {
    EMPTY(0),
    PERSONALITY_RECOMMEND(1),
    CHARGE_DESCRIPTION(2),
    FACE_MASK_DATING(3),
    MATCHMAKER_SEND(4),
    MATCHMAKER_RECEIVE(5),
    MATCHMAKER_TEXT(6)
}
