/*
 * Base for pluggable media providers: by default it supplies empty photo and video arrays and no
 * response flow, so subclasses override only what they serve.
 */
package com.dorvarex.velsanor.media

import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.velsanor.proto.svc.liveplay.nano.SimpleVideoInfo
import kotlinx.coroutines.flow.StateFlow

abstract class MediaSource {
    open suspend fun fetchVideos(): Array<SimpleVideoInfo>? = emptyArray()
    open fun getResponseFlow(): StateFlow<QueryUserVideosResp>? = null
    open suspend fun fetchPhotos(): Array<String>? = emptyArray()
}
