/*
 * Clears the gift cache by emptying three GiftDatabase DAOs in turn, then calling
 * GiftCacheManager.clearMd5Cache, all on the caller's dispatcher.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context

internal suspend fun deleteGiftCache(context: Context) {
    GiftDatabase.getDatabase(context).propSimpleDataDao().deleteAll()
    GiftDatabase.getDatabase(context).propDetailDataDao().deleteAll()
    GiftDatabase.getDatabase(context).tabInfoDataDao().deleteAll()
    GiftCacheManager.clearMd5Cache()
}
