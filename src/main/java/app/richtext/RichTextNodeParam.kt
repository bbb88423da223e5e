/*
 * Groups the optional rich-text callbacks and attribute map for a node; every field is mutable and
 * defaults to null.
 */
package app.richtext

import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack

data class RichTextNodeParam(
    var imageLoader: IRichTextCallBack.IRichTextImageLoader? = null,
    var onClickLink: IRichTextCallBack.IClickLink? = null,
    var attrs: Map<String, String>? = null,
    var imageBuilder: IRichTextCallBack.IRichTextImageBuilder? = null
)
