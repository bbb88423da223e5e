/*
 * Mutable record pairing a URL with a status, progress, message and JSON text.
 */
package app.filetransfer

data class Contact(
    var url: String,
    var status: Int,
    var isSuccessful: Boolean,
    var oldStatus: Int?,
    var progress: Int?,
    var msg: String?,
    var jsonString: String?
)
