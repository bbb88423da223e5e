package event

import com.dorvarex.velsanor.ktv.components.song.event.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * 音乐id事件
 */
@DontProguardClass
class MusicIdEvent(val musicId: String?) : SlyMessage
