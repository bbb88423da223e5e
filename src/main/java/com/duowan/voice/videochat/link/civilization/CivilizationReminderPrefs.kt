/*
 * Tracks whether the civilization reminder was shown. True is kept in memory and also persisted
 * under KEY, while false only clears the in-memory flag.
 */
package com.duowan.voice.videochat.link.civilization

import com.dorvarex.velsanor.framework.util.CommonPref

class CivilizationReminderPrefs {
    companion object {
        private val KEY = "key_civilization_reminder_show"
        val key: String
            get() = KEY

    }

    private var shown = false

    fun setShown(shown: Boolean) {
        if (shown) {
            this.shown = true
            CommonPref.instance().put(KEY, true)
        } else {
            this.shown = shown
        }
    }

}
