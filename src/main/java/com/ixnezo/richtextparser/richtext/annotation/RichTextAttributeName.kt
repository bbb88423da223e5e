package com.ixnezo.richtextparser.richtext.annotation

import com.ixnezo.richtextparser.richtext.annotation.coder.DefaultAttributeCoder
import com.ixnezo.richtextparser.richtext.annotation.coder.IAttributCoder
import kotlin.reflect.KClass

/**
 * Binds a public field of a rich-text node to the XML attribute [name] (matched ignoring case).
 * [coder] turns the attribute text into the field's value and back; the default one handles
 * strings, booleans and numbers.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class RichTextAttributeName(
    val name: String,
    val coder: KClass<out IAttributCoder> = DefaultAttributeCoder::class
)
