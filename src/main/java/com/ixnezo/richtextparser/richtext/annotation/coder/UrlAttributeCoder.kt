package com.ixnezo.richtextparser.richtext.annotation.coder

import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser
import java.io.UnsupportedEncodingException
import kotlin.reflect.KClass

class UrlAttributeCoder:IAttributCoder{
    /**
     * urlDecode may throw this, and it is not caught here. Only String targets decode.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun attributeDecode(needType: KClass<*>, value: String): Any? {
        return when(needType){
            String::class->ValueParser.urlDecode(value)
            else->null
        }
    }

    /**
     * Null stays null; anything else is written with toString.
     */
    override fun attributeEncode(value: Any?): String? {
        return value?.toString()
    }

}
