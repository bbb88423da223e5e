package event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * 音乐id事件
 */
@DontProguardClass
class MusicIdEvent(val musicId: String?) : SlyMessage
