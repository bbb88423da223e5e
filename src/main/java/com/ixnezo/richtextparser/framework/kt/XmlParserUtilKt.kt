/*
 * XmlPullParser helpers that move the parser to a chosen position before reading.
 */
package com.ixnezo.richtextparser.framework.kt

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * 跳过事件, 直到遇到指定名称的开始标签或文档结束
 */
@Throws(IOException::class, XmlPullParserException::class)
fun XmlPullParser.skipUntilTag(skipUntilTagName: String) {
    var event = eventType
    do {
        // The current event is checked before advancing, so a parser already on the matching start
        // tag stays put. With no match it stops at END_DOCUMENT.
        if (event == XmlPullParser.START_TAG && name == skipUntilTagName) {
            return
        }
        event = next()
    } while (event != XmlPullParser.END_DOCUMENT)
}

/**
 * 跳转到根文档开始位置
 */
@Throws(IOException::class, XmlPullParserException::class)
fun XmlPullParser.skipToRootStart(){
    // Depth 0 means no element is open yet, e.g. at START_DOCUMENT. Only one event is advanced.
    if (depth == 0 ){
        //still outside the root element, advance one event
        next()
    }
}
