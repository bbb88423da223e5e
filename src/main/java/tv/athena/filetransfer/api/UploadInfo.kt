package tv.athena.filetransfer.api

/**
 * One upload: the files ([multipart]) posted to [url] with the form [params] and the request
 * [header]s.
 */
data class UploadInfo(
    var url: String,
    var multipart: List<Multipart> = emptyList(),
    var params: HashMap<String, String>? = null,
    var header: Map<String, String>? = null
)
