package com.ixnezo.richtextparser.richtext.annotation

/**
 * The XML tag a rich-text node class stands for ("content", "text", "icon", ...). Only classes that
 * carry it with a non-empty [name] can be registered with XmlObjectDecoder.registerNodeCreator.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RichTextNodeName(val name: String)
