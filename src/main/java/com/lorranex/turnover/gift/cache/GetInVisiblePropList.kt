/*
 * Reads one channel's invisible props from the prop detail table, converts each row with
 * toGiftInfo, and hands the list to the callback.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getInVisiblePropList(context: Context, usedChannel: Int, callback: IGiftCallback<Any?>) {
    val propsList = GiftDatabase.getDatabase(context).propDetailDataDao().getInVisiblePropList(usedChannel)
    // An empty query still produces a new empty ArrayList, so the callback never receives null.
    val results = if (propsList.isEmpty()) {
        ArrayList()
    } else {
        ArrayList(propsList.map { it.toGiftInfo() })
    }
    // The callback runs inside the Dispatchers.Main context.
    withContext(Dispatchers.Main) {
        callback.onSuccess(results)
    }
}
