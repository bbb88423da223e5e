/*
 * Media start and cancel hooks that signaling state changes call.
 */
package com.duowan.voice.videochat.api

/**
 * 信令状态收回后，需要操作底层媒体能力
 */
interface IChatMedia {

  fun startMedia(uid: Long, isCall: Boolean)

  fun cancelMedia()
}
