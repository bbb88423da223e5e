package tv.athena.filetransfer.impl.iface

import app.multipart.MultipartBody
import java.util.HashMap
import tv.athena.http.api.IRequest
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Url

/**
 * The file upload: the files as parts, the params as form fields; the answer is the server's text.
 */
interface FileTransferApi {
    @Post
    fun uploadFile(@Url url: String, @PartList files: MutableList<MultipartBody>, @PostParamMap params: HashMap<String, String>): IRequest<String>
}
