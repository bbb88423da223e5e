package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.link.civilization.CivilizationReminderDialog

object CivilizationReminderTask : () -> String? {
    /**
     * The reminder dialog's tag, read on every call.
     */
    override fun invoke(): String? = CivilizationReminderDialog.tag
}
