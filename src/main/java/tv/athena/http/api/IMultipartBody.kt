/*
 * Describes one file part of a multipart upload: field name, source file, optional file name and
 * MIME type.
 */
package tv.athena.http.api

import java.io.File

interface IMultipartBody {

    /**
     * 别名
     */
    val name: String

    /**
     * 文件
     */
    val file: File

    /**
     * 文件名
     */
    val fileName: String?

    /**
     * mimetype
     */
    val mimeType: String

    companion object MultipartBodyCompanion
}
