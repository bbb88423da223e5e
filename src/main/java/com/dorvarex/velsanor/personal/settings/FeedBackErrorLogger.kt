/*
 * Logs a feedback error message under the settings tag, and a null throwable logs "null".
 */
package com.dorvarex.velsanor.personal.settings

import app.log2.Log2

internal object FeedBackErrorLogger : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        Log2.info(ShakeSettingFragment.TAG, "feedBack onError ${it?.message}")
    }
}
