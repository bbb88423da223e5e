/*
 * Converts already loaded prop detail rows to gift info, keeping their order, and passes the list
 * to the callback on the main thread.
 */
package com.lorranex.turnover.gift.cache

import com.lorranex.turnover.gift.IGiftCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import propdata.PropDetailDb

internal suspend fun reportPropsByIds(result: List<PropDetailDb>, callback: IGiftCallback<Any?>) {
    val results = ArrayList(result.map { it.toGiftInfo() })
    withContext(Dispatchers.Main) {
        callback.onSuccess(results)
    }
}
