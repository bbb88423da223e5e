/*
 * Declares the multipart upload call for the HTTP layer: uploadFile POSTs the file parts and a map
 * of form parameters to the given URL and returns an IUpLoadRequest typed to String.
 */
package com.dorvarex.velsanor.feedback.impl

import app.multipart.MultipartBody
import java.util.HashMap
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Url

@Suppress("unused")
interface UploadApi {

    @Post
    fun uploadFile(@Url url: String, @PartList file: MutableList<MultipartBody>, @PostParamMap map: HashMap<String, String>): IUpLoadRequest<String>

}
