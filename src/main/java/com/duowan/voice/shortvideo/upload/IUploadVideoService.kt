/*
 * Declares the upload-video service contract: a StateFlow of the current MyVideoStatus, an upload
 * start that takes an Activity, a refresh call, and add/remove registration for status listeners
 * and boolean upload-result callbacks.
 */
package com.duowan.voice.shortvideo.upload

import android.app.Activity
import com.duowan.voice.shortvideo.MyVideoStatus
import kotlinx.coroutines.flow.StateFlow

interface IUploadVideoService {
    fun myVideoStatus(): StateFlow<MyVideoStatus>

    fun uploadVideo(activity: Activity)

    fun refresh()

    fun addListener(statusListener: (status: MyVideoStatus) -> Unit)

    fun removeListener(statusListener: (status: MyVideoStatus) -> Unit): Boolean

    fun addUploadResult(uploadResult: (result: Boolean) -> Unit)

    fun removeUploadResult(uploadResult: (result: Boolean) -> Unit): Boolean
}
