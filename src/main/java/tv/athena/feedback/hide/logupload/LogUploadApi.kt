package tv.athena.feedback.hide.logupload

import app.multipart.MultipartBody
import java.util.HashMap
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Url

/**
 * The feedback server's upload: the feedback's fields as form params, the log archive and the
 * screenshots as parts. The answer is the server's JSON.
 */
internal interface LogUploadApi {
    @Post
    fun upload(@Url url: String, @PartList files: MutableList<MultipartBody>, @PostParamMap params: HashMap<String, String>): IUpLoadRequest<String>
}
