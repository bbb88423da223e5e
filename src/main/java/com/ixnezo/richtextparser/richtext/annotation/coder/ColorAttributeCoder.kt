/*
 * Converts color attribute text to an Int through ValueParser and back to a hex string; other
 * target or value types yield null, and a decode request for a non-Int type is also logged.
 */
package com.ixnezo.richtextparser.richtext.annotation.coder

import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser
import richtext.util.AppLogger
import kotlin.reflect.KClass

class ColorAttributeCoder:IAttributCoder{
    override fun attributeDecode(needType: KClass<*>, value: String): Any? {
        if (needType == Int::class){
            return ValueParser.parseColor(value)
        }
        AppLogger.error("ColorAttributeCoder", "decode type is Int, not ${needType.java.canonicalName}")
        return null
    }

    override fun attributeEncode(value: Any?): String? {
        return if (value==null){
            null
        }else{
            if (value is Int){
                return ValueParser.toHexColor(value)
            }
            return null
        }
    }

}
