package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.link.civilization.CivilizationReminderDialog

object CivilizationReminderTask : () -> String? {
    /**
     * Read on every call, so later changes to the reminder text are picked up.
     */
    override fun invoke(): String? = CivilizationReminderDialog.reminderText
}
