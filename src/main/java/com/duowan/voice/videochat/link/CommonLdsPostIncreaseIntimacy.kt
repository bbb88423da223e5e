/*
 * Posts a ChatEndIntimacyEvent through Sly carrying the total intimacy, the increase, and the
 * level description for that total.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.api.ChatEndIntimacyEvent
import tv.athena.core.sly.Sly

fun CommonLds.postIncreaseIntimacy(intimacyValue: Long, increaseIntimacy: Long) {
    Sly.post(
        ChatEndIntimacyEvent(
            intimacyValue,
            increaseIntimacy,
            getIntimacyLevelDesc(intimacyValue)
        )
    )
}
