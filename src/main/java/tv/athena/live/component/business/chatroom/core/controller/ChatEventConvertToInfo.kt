/*
 * Turns chat events into the info objects the chat list holds, with one static companion function
 * per event kind. Each function copies event fields into a fresh object; the system, entrance,
 * game and translate converters also log under TAG. The message converter can return null, and the
 * system-message converter keeps the object's default text when the event carries none.
 */
package tv.athena.live.component.business.chatroom.core.controller

import android.text.TextUtils

import app.log2.Log2

import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatEntranceWaterInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatGameInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatMessageInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatSystemCommonInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatTranslateInfo
import tv.athena.live.component.business.chatroom.core.event.ChatExtendInfoEvent
import tv.athena.live.component.business.chatroom.core.event.ChatGameEvent
import tv.athena.live.component.business.chatroom.core.event.ChatMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatTranslateEvent

/**
 * des get data from event
 */
class ChatEventConvertToInfo{

    companion object {

        /**
         * Declared as a var, so reassigning it changes the tag on every later log line in this
         * class.
         */
        var TAG: String = "ChatEventConvertToInfo"

        //convert systemMessage to chatSystemCommonInfo
        fun converSystemMessageInfo(event: ChatSystemMessageEvent): ChatSystemCommonInfo {
            Log2.info(TAG, "convert chatSystemCommonInfo")
            val chatSystemCommonInfo = ChatSystemCommonInfo()
            // TextUtils.isEmpty is true for null or zero length, so in either case message stays
            // at whatever ChatSystemCommonInfo sets by default.
            if (!TextUtils.isEmpty(event.systemMessage)) {
                chatSystemCommonInfo.message = (event.systemMessage)
            }
            return chatSystemCommonInfo
        }

        //转换messageEvent为ChatMessageInfo
        fun convertMessageToInfo(event: ChatMessageEvent): ChatMessageInfo? {
            val chatMessageInfo = ChatMessageInfo()
            // The nickname comes from innerMap under a fixed key. A missing key gives null, and a
            // value of another type makes the as-cast throw ClassCastException.
            chatMessageInfo.nickName= event.innerMap["athliveroom_nick_name"] as String?
            chatMessageInfo.message = event.message
            chatMessageInfo.timestamp = event.timestamp
            chatMessageInfo.uid = event.fromId
            chatMessageInfo.uuid = event.uuid
            chatMessageInfo.sid = event.topSid
            // The check runs after every field is copied: a null or empty message yields null
            // instead of an entry, so callers must handle a null result.
            if (TextUtils.isEmpty(chatMessageInfo.message)){
                return null
            }
            return chatMessageInfo
        }

        /**
         * Copies four fields as they stand with no empty checks, so an event with a blank name
         * still produces an entry.
         */
        fun convertEntranceWaterToInfo(event: EntranceChannelWaterEvent): ChatEntranceWaterInfo {
            Log2.info(TAG, "entranceChannelWaterEvent")
            val chatEntranceWaterInfo = ChatEntranceWaterInfo()
            chatEntranceWaterInfo.enterUid = event.enterUid
            chatEntranceWaterInfo.nikeName = event.entranceUserName
            chatEntranceWaterInfo.count = event.entranceCount
            chatEntranceWaterInfo.extend = event.extend
            return chatEntranceWaterInfo
        }

        /**
         * Copies each listed event field one to one, including dataObject and infoMap, and logs
         * nothing.
         */
        fun convertExtendInfo(event: ChatExtendInfoEvent): ChatExtendInfo{
            val chatExtendInfo = ChatExtendInfo()
            chatExtendInfo.dataObject = event.dataObject
            chatExtendInfo.infoMap = event.infoMap
            chatExtendInfo.topSid = event.topSid
            chatExtendInfo.type = event.type
            chatExtendInfo.uid = event.senderUid
            chatExtendInfo.message = event.message
            chatExtendInfo.senderNickName = event.senderNickName
            chatExtendInfo.timestamp = event.timestamp
            chatExtendInfo.uuid = event.uuid
            return chatExtendInfo
        }

        fun convertGameEventToInfo(event: ChatGameEvent): ChatGameInfo{
            Log2.info(TAG, "convertGameEventToInfo")
            // Builds the entry straight through the constructor, so the result always has type
            // -8715.
            return ChatGameInfo(event.avatarUrl, event.gameResult, event.time)
        }

        fun convertTranslateToInfo(event: ChatTranslateEvent): ChatTranslateInfo {
            Log2.info(TAG, "convertTranslateToInfo")
            val constInfo                    = ChatTranslateInfo()
            constInfo.recognized             = event.recognized
            constInfo.translated             = event.translated
            constInfo.success                = event.success
            constInfo.failMsg                = event.failMsg
            constInfo.isFinalMsg             = event.isFinalMsg
            constInfo.msgId                  = event.msgId
            // The nickname goes through setNickName because nickName is a read-only override; a
            // null nickname later reads as an empty string.
            constInfo.setNickName( event.nickname )

            return  constInfo
        }


    }
}
