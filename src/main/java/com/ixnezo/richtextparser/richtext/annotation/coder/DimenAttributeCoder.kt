/*
 * Decodes dimension attribute text into Int or Long via ValueParser.parseDimen, turning parse
 * exceptions and other target types into null. Encoding appends px to any non-null value, so 12
 * becomes 12px.
 */
package com.ixnezo.richtextparser.richtext.annotation.coder

import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser
import richtext.util.AppLogger
import kotlin.reflect.KClass

class DimenAttributeCoder:IAttributCoder{
    override fun attributeDecode(needType: KClass<*>, value: String): Any? {
        return try {
            when(needType){
                Int::class->ValueParser.parseDimen(value)
                // Stays null when parseDimen yields null.
                Long::class->ValueParser.parseDimen(value)?.toLong()
                else->null
            }
        }catch (e:Exception){
            AppLogger.error("DimenAttributeCoder", "[attributeDecode]:$e")
            null
        }
    }

    override fun attributeEncode(value: Any?): String? {
        return if (value==null){
            null
        }else{
            "${value}px"
        }
    }

}
