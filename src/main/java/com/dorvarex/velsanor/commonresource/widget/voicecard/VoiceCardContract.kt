package com.dorvarex.velsanor.commonresource.widget.voicecard

import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener

/** Types shared by the voice-card recorder view and the screens hosting it. */
object VoiceCardContract {
    /** Playback events of the voice card being played. */
    interface PlayStateListener : AudioPlayStateListener
}
