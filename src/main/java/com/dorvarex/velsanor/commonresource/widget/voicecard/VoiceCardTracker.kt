package com.dorvarex.velsanor.commonresource.widget.voicecard

import log.Logger

/** Records what the user does with the voice-card recorder. */
object VoiceCardTracker {
    /** [action] 1: a recording was uploaded and saved; 2: a recording was left unsaved. */
    fun track(action: Int) {
        Logger.info("VoiceCardTracker", "voice card action $action")
    }

    fun trackRecordStart() {
        Logger.info("VoiceCardTracker", "voice card recording started")
    }
}
