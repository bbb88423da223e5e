package com.dorvarex.velsanor.im

/**
 * Where a chat was opened from. [value] travels in the ChatActivity intent ("from") and in
 * report strings, so each entry keeps its own number.
 */
enum class ChatFrom(val value: Int) {
    SESSION(1),
    INTIMATE(2),
    ROOM_DIALOG(3),
    PROFILE(4),
    DYNAMIC(5),
    VIDEO_CHAT(6),
    VIDEO_CHAT_END_RECOMMEND(7),
    ROOM(8),
    PUSH(9),
    SHORT_VIDEO_LIST(10),
    SHORT_VIDEO_PLAY(11),
    FRIENDS(12),
    ATTENTION(13),
    FANS(14),
    GUARD(15),
    CALL_RECORD(16),
    ONLINE_NOTICE(17),
    RECENT_VISITORS(18),
    UNRESPONSE(19),
    SPECIAL_FATE(20),
    INNER_NOTIFY_DIALOG(21),
    FAMILY_INVITE(22),
    FAMILY_USER_CARD_DIALOG(23),
    NEXT_UNREAD_TEXT_CLICK(24),
    NEXT_UNREAD_GIFT_CLICK(25);

    companion object {
        /** The entry with this [value], or [SESSION] when none has it. */
        fun of(value: Int): ChatFrom = values().firstOrNull { it.value == value } ?: SESSION
    }
}
