/*
 * Looks up one prop by id and channel in the local database and reports its gift info. A hit is
 * delivered on the main thread. On a miss, the single id is fetched through GiftCacheManager and
 * the first returned prop is reported.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import propdata.PropDetailDb

internal suspend fun getPropById(context: Context, propsId: Int, usedChannel: Int, callback: IGiftCallback<Any?>) {
    val propDetailDb = GiftDatabase.getDatabase(context).propDetailDataDao().getPropById(propsId, usedChannel)
    if (propDetailDb == null) {
        // Not in the local cache: let GiftCacheManager load it; failures report null.
        val list: MutableList<Int> = mutableListOf()
        list.add(propsId)
        GiftCacheManager.fetchPropsFromNetwork(usedChannel, list, object : IGiftCallback<List<PropDetailDb>> {
            // This branch does not switch to Dispatchers.Main, so the callback runs wherever
            // fetchPropsFromNetwork calls it.
            override fun onSuccess(propsList: List<PropDetailDb>) {
                // An empty result still goes through onSuccess, with null.
                if (propsList.isEmpty()) {
                    callback.onSuccess(null)
                } else {
                    callback.onSuccess(propsList[0].toGiftInfo())
                }
            }

            override fun onFail(code: Int, msg: String) {
                callback.onSuccess(null)
            }
        })
    } else {
        withContext(Dispatchers.Main) {
            callback.onSuccess(propDetailDb.toGiftInfo())
        }
    }

}
