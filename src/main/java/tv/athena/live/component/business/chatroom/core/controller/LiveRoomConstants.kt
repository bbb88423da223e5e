/*
 * Holds join-result operator codes, a broadcast group type, a password key and two join-room codes
 * as companion values. Each is marked @JvmField, so Java reads them as plain static fields.
 */
package tv.athena.live.component.business.chatroom.core.controller

class LiveRoomConstants {
    companion object {
        @JvmField
        val OPERATOR_JOIN_SUCCESS       = 0
        @JvmField
        val OPERATOR_JOIN_NEED_PASSWD   = 11
        @JvmField
        val OPERATOR_JOIN_CHANNEL_FULL  = 14
        @JvmField
        val OPERATOR_JOIN_KICKOFF       = 16
        @JvmField
        val OPERATOR_JOIN_USER_COUNT_LIMIT   = 19
        @JvmField
        val OPERATOR_JOIN_PASSWD_ERROR       = 30
        @JvmField
        val OPERATOR_CHAT_USR_DISABLE_TEXT   = 74

        /**
         * 2147483654 is 7 above Int.MAX_VALUE of 2147483647, so this constant has to be a Long.
         */
        @JvmField
        val ENTRANCE_WATER_BROADCAST_GROUPTYPE   = 2147483654L

        @JvmField
        val JOIN_ROOM_PASSWORD_KEY = 1L

        @JvmField
        val VOICE_JOIN_ROOM_CODE  =  1018L
        @JvmField
        val LIVE_JOIN_ROOM_CODE   = 1019L
    }
}
