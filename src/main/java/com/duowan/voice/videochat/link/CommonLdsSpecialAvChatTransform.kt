/*
 * Maps each AVChatInfo to its flag, emitting one Boolean per upstream item.
 */
package com.duowan.voice.videochat.link

import avchat.AVChatInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

internal fun Flow<AVChatInfo>.specialAvChatInfoTransform(): Flow<Boolean> =
    transform {
        emit(it.flag)
    }
