/*
 * Collects mutable image-building options, with timeoutms defaulting to 10000 and url to null.
 */
package app.richtext

data class RichTextImageBuildParam(
    var timeoutms: Long = 10000,
    var url: String? = null,
    var resId: Int = 0,
    var cornerPx: Int = 0,
    var isCircle: Boolean = false,
    var desirWidth: Int = 0,
    var desirHeight: Int = 0,
    var scaleType: String = ""
)
