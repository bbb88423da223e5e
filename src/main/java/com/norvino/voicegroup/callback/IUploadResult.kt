package com.norvino.voicegroup.callback

/** Result of an image upload: the file's url, or a failure (with a reason when there is one). */
interface IUploadResult {
    fun success(url: String)

    fun fail(msg: String?)
}
