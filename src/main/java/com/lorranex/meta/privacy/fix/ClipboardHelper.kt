package com.lorranex.meta.privacy.fix

import android.content.ClipData
import android.content.ClipboardManager
import com.lorranex.meta.privacy.PrivacyHelper

/**
 * Writes to the system clipboard on the app's behalf: each write is reported to the privacy
 * callbacks ([PrivacyHelper.notifyCall]) before it reaches the [ClipboardManager].
 */
object ClipboardHelper {

    /** Puts [clip] on the clipboard. */
    @JvmStatic
    fun setPrimaryClip(manager: ClipboardManager, clip: ClipData) {
        PrivacyHelper.notifyCall("setPrimaryClip", true)
        manager.setPrimaryClip(clip)
    }

    /** Puts plain [text] on the clipboard; null empties it. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setText(manager: ClipboardManager, text: CharSequence?) {
        PrivacyHelper.notifyCall("setText", true)
        manager.text = text
    }
}
