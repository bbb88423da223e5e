package com.duowan.voice.videochat.base

/**
 * One part of a chat's data (link, user info, revenue, ...), held by [DataSourceManager] for the
 * chat's length: loaded once all parts are in, cleared when the chat ends.
 */
interface IDataSource {
    fun loadData()

    fun clearData()
}
