/*
 * Holds nullable lists of payer and income user ids, an income text and a TranslationOption.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class BZServerExtend(
    val payerUids: List<Long>?,
    val incomeUids: List<Long>?,
    val incomeContent: String?,
    val translationOption: TranslationOption?,
)
