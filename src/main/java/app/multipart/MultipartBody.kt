package app.multipart

import tv.athena.http.api.IMultipartBody
import java.io.File

class MultipartBody(
    private val mContentType: String,
    private val mName: String,
    private val mFileName: String?,
    private val mFile: File
) : IMultipartBody {
    override fun getFile(): File = mFile

    /**
     * Only the file name may be null. The same File object passed in is returned.
     */
    override fun getFileName(): String? = mFileName

    override fun getMimeType(): String = mContentType

    override fun getName(): String = mName
}
