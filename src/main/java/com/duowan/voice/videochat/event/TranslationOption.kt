/*
 * Holds the translation settings for a video chat: a result code and message, a speech key and
 * region, a feature flag and a user switch, and the source and target languages. Only
 * userTranslationSwitch can be changed after construction.
 */
package com.duowan.voice.videochat.event

import android.text.TextUtils
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TranslationOption(val code: Int = 0,
                             val msg: String? = null,
                             val speechKey: String?,
                             val speechRegion: String?,
                             val enableTranslation: Boolean = false,
                             var userTranslationSwitch: Boolean = false,
                             val sourceLanguage: String?,
                             val targetLanguage: String?) {

    /**
     * True only when translation is enabled and both speechKey and speechRegion are non-null and
     * non-empty; the user switch and the languages are not checked.
     */
    fun isValid(): Boolean = enableTranslation && !TextUtils.isEmpty(speechKey) && !TextUtils.isEmpty(speechRegion)

    /**
     * Puts every field on one line, replacing the default data class format.
     */
    override fun toString(): String {
        return "code:$code msg:$msg speechKey:$speechKey speechRegion$speechRegion enableTranslation:$enableTranslation userTranslationSwitch:$userTranslationSwitch source:$sourceLanguage target:$targetLanguage"
    }
}
