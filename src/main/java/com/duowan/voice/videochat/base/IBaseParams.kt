package com.duowan.voice.videochat.base

import com.duowan.voice.videochat.api.ChatParams

/** A data source that is given the chat's parameters when [DataSourceManager] takes it in. */
interface IBaseParams {
    fun setParams(chatParams: ChatParams)
}
