/*
 * Renders its children as one clickable link: the container's text is copied into a new builder
 * and covered end to end by a LinkSpan carrying the url, the click callback from the render
 * parameter and the underline flag.
 */
package com.ixnezo.richtextparser.richtext.node

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import com.ixnezo.richtextparser.richtext.LinkSpan
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.UrlAttributeCoder
import app.richtext.RichTextNodeParam

@RichTextNodeName("action")
class RichTextActionNode : RichTextNodeContainer() {

    @RichTextAttributeName(coder = UrlAttributeCoder::class, name = "url")
    @JvmField
    var url:String=""

    /**
     * Null is passed through to LinkSpan unchanged.
     */
    @RichTextAttributeName("underline")
    @JvmField
    var underline:Boolean?=null


    override suspend fun toSpannableString(view: View?,viewWidth:Int,param: RichTextNodeParam): SpannableStringBuilder? {
        val ret=SpannableStringBuilder()
        val supperText=super.toSpannableString(view,viewWidth,param)
        if (supperText!=null){
            ret.append(supperText)
        }
        // Exclusive flags keep text inserted at either edge outside the link.
        ret.setSpan(
            LinkSpan(url,param.onClickLink,underline),
            0,ret.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return ret
    }
}
