package event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * 顶麦点歌事件: the user chose to queue for a mic seat to order a song while every seat is taken.
 */
@DontProguardClass
class OrderMicrophoneEvent : SlyMessage
