/*
 * Wraps a file, its part name, an optional file name and a content type as an IMultipartBody,
 * exposing mContentType as mimeType.
 */
package app.multipart

import tv.athena.http.api.IMultipartBody
import java.io.File

class MultipartBody(
    private val mContentType: String,
    private val mName: String,
    private val mFileName: String?,
    private val mFile: File
) : IMultipartBody {
    override val file: File get() = mFile

    override val fileName: String? get() = mFileName

    override val mimeType: String get() = mContentType

    override val name: String get() = mName
}
