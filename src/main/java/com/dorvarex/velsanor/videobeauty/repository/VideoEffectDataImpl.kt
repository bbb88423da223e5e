package com.dorvarex.velsanor.videobeauty.repository

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.bean.sticker.ComEffectGroupInfo
import com.dorvarex.velsanor.videobeauty.utils.BeautyLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The sticker list, from the app config's "beauty" entry: a JSON array of effect groups, each with
 * its icons (the stickers). Every icon becomes one resource of its group, in the listed order.
 */
class VideoEffectDataImpl {

    companion object {
        private const val TAG = "VideoEffectDataImpl"
        const val CODE_NO_CONFIG = -1
        const val CODE_BAD_CONFIG = -2
    }

    /** Reads and converts the list off the main thread; the callback runs on the main thread. */
    fun loadData(callback: IDataCallback<List<BeautyFileWrapper>>) {
        GlobalScope.launch(Dispatchers.IO) {
            val json = AppConfigV2.getString3(AppConfigKey.BEAUTY)
            val result = runCatching { parse(json) }
            withContext(Dispatchers.Main) {
                when {
                    json.isBlank() -> callback.onDataNotAvailable(CODE_NO_CONFIG, "no beauty config")
                    result.isFailure -> {
                        BeautyLog.debug(TAG, "bad beauty config: ${result.exceptionOrNull()?.message}")
                        callback.onDataNotAvailable(CODE_BAD_CONFIG, "bad beauty config")
                    }
                    else -> callback.onDataLoaded(result.getOrThrow())
                }
            }
        }
    }

    fun parse(json: String): List<BeautyFileWrapper> {
        val type = object : TypeToken<List<ComEffectGroupInfo>>() {}.type
        val groups: List<ComEffectGroupInfo> = Gson().fromJson(json, type) ?: emptyList()
        var order = 0
        return groups.flatMap { group ->
            group.icons.orEmpty().map { icon ->
                BeautyFileWrapper().apply {
                    id = icon.id
                    groupId = group.id
                    sort = order++
                    name = icon.name
                    iconUrl = icon.thumb
                    url = icon.url
                    md5 = icon.md5
                }
            }
        }
    }
}
