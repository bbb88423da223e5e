/*
 * Supplies an error callback that logs a Throwable's message under the rich text holder's tag.
 */
package com.duowan.voice.room.chat.view.viewholder

import log.Logger

private object RichTextTipBackgroundErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Logger.error("RichTextViewHolder", "initBackground() error: ${p1.message}")
    }
}
