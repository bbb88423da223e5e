/*
 * Contract for rendering rich text from an XML string into a TextView. The width defaults to 0,
 * and the callback or appended text may be omitted.
 */
package com.dorvarex.velsanor.richtext.api

import android.content.Context
import android.text.Spannable
import android.widget.TextView

interface IRichTextService {

    fun init()

    /**
     *@param xmlStr : xml 字符.
     */
    fun showRichText(context: Context, textView: TextView, xmlStr: String, width: Int  = 0, callback: ((String) -> Unit)? = null)


    /**
     * @param append 需要追加的文字
     */
    suspend fun applyRichText(context: Context, textView: TextView, xmlStr: String, viewWidth: Int  = 0, append: Spannable? = null)


}
