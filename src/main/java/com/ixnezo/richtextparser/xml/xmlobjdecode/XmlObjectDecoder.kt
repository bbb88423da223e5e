/*
 * Builds a tree of XmlObjectNode objects from a rich-text XML string with an Android pull parser.
 * decode trims the input, calls prepare to move to the root start tag, then calls
 * createRootObject, which starts the recursive createObject walk. Each createObject call handles
 * one element: it creates a node for the start tag at its own depth, recurses for each deeper
 * start tag, and stops at that element's end tag. A tag's node comes from the parent's
 * createChildNode first, or else from the nodeCreators map that registerNodeCreator fills, and its
 * attributes go through the overridable applyAttribute.
 */
package com.ixnezo.richtextparser.xml.xmlobjdecode

import android.util.Xml
import com.ixnezo.richtextparser.framework.kt.skipToRootStart
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import richtext.util.AppLogger
import com.ixnezo.richtextparser.xml.xmlobjdecode.node.XmlObjectNode
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.StringReader

/**
 * 创建XML对象
 */
open class XmlObjectDecoder {

    /**
     * Maps a tag name to a factory; registerNodeCreator fills it and createNode reads it, so it
     * must be filled before decode is called.
     */
    val nodeCreators = mutableMapOf<String, (tag: String) -> XmlObjectNode?>()

    open fun decode(richtext: String): XmlObjectNode? {
        return try {
            val parser = Xml.newPullParser().apply {
                setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                // Trimming matters because an XML declaration preceded by whitespace fails to
                // parse.
                setInput(StringReader(richtext.trim()))
            }
            /*
             * [prepare]用来处理第一次触发的[XmlPullParser.START_DOCUMENT]，定位到富文本的root标签
             */
            prepare(parser)
            createRootObject(null, parser)
        } catch (e: Exception) {
            // Any parse or creation error makes decode return null, not a partial tree.
            AppLogger.error("XmlObjectBuilder", "->createObject:$e")
            null
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun createObject(
        parent: XmlObjectNode?,
        parser: XmlPullParser,
        recursiveCallLevel: Int //递归调用的层级
    ): XmlObjectNode? {
        var eventType = parser.eventType
        // The depth at entry marks this call's own element; deeper start tags belong to its
        // children.
        var parentNodeDepth = parser.depth
        AppLogger.debug("XmlObjectBuilder", "[createObject${recursiveCallLevel}] current depth=${parentNodeDepth} eventType=${eventType}")

        /*
         * pull parser的第一个事件，必须是START_TAG
         */
        if (eventType != XmlPullParser.START_TAG) return parent

        //当前层级创建的节点
        var node: XmlObjectNode? = null

        // For <a><b/>x</a>, the root call creates a, recurses at b (depth 2), and that call
        // creates b, adds it to a, and returns at b's end tag. The outer next() then gives the
        // text x, which is set on a, and the loop stops at a's end tag.
        while (eventType != XmlPullParser.END_TAG) {

            when (eventType) {
                XmlPullParser.START_TAG -> {
                    AppLogger.debug("XmlObjectBuilder", "[createObject${recursiveCallLevel}] START_TAG ${parser.name} ${parser.depth}")
                    parser.run<XmlPullParser, Unit> {
                        var currentDepth = parser.depth
                        //parse children
                        if (currentDepth > parentNodeDepth) {
                            //遇见了一个新的xml节点，以当前节点为父节点递归解析
                            createObject(node, parser, recursiveCallLevel + 1)
                        }
                        //同一层级：创建当前节点
                        else if (currentDepth == parentNodeDepth) {
                            //创建parse节点
                            val tag = parser.name ?: ""

                            //优先从父节点创建。如果没有创建出来，直接由节点构造器创建。
                            if (parent != null) {
                                // Letting the parent create the child first allows a parent to
                                // choose its child types, and the registry is used only when the
                                // parent returns null.
                                node = parent.createChildNode(tag)
                            }
                            if (node == null) {
                                node = createNode(tag)
                            }
                            node?.also { curNode ->
                                //设置当前创建节点的属性。
                                for (i in 0 until attributeCount) {
                                    val attributeName = parser.getAttributeName(i)
                                    val attributeValue = parser.getAttributeValue(i)
                                    applyAttribute(curNode, attributeName, attributeValue)
                                }
                                // The child is added only after all its attributes have been
                                // applied.
                                parent?.run {
                                    addNode(curNode)
                                }
                            }
                        }
                    }
                }
                XmlPullParser.TEXT -> {
                    AppLogger.debug(
                        "XmlObjectBuilder",
                        "[createObject${recursiveCallLevel}] TEXT ${parser.text} $parentNodeDepth with=${parser.isWhitespace}"
                    )
                    parser.run {
                        //TEXT值不是只有空格和\n之类的字符时，填充到当前节点
                        if (!isWhitespace) {
                            // Text that is only whitespace, such as indentation between tags, is
                            // never set on the node.
                            if (!text.isNullOrEmpty()) node?.setText(text)
                        }
                    }

                }
            }
            // After a recursive call returns at a child's end tag, this next() moves past that
            // tag.
            eventType = parser.next()
        }

        //没有父节点时返回当前创建的节点
        return parent ?: node
    }

    /**
     * 注册一个Node
     */
    inline fun <reified T : XmlObjectNode> registerNodeCreator(
        clazz: Class<T>,
    ) {
        /**
         * 注意：
         * 只有带有注解@RichTextNodeName且名称非空的类才会注册
         */
        clazz.getAnnotation(RichTextNodeName::class.java)?.name?.takeIf {
            // Classes without the annotation, or with an empty name, are skipped, so their tags
            // are never created from the registry.
            it.isNotEmpty()
        }?.also { name ->
            /*
             * 如果存在注解@RichTextNodeName
             */
            nodeCreators[name] = {
                clazz.newInstance()
            }
        }
    }

    /**
     * 创建Node
     */
    fun createNode(name: String): XmlObjectNode? {
        // The factory gets the tag name, but factories registered by registerNodeCreator ignore it
        // and call newInstance, which needs a no-arg constructor.
        return nodeCreators[name]?.invoke(name)
    }

    /**
     * 解析前的准备，跳到根节点的开始标签
     */
    @Throws(IOException::class, XmlPullParserException::class)
    open fun prepare(parser: XmlPullParser) {
        // createObject returns at once if this does not leave the parser on a START_TAG.
        parser.skipToRootStart()
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun createRootObject(
        rootNode: XmlObjectNode?,
        parser: XmlPullParser
    ): XmlObjectNode? {
        return createObject(rootNode, parser, 1)
    }

    /**
     * 设置对象属性
     */
    open fun applyAttribute(
        objnode: XmlObjectNode,
        name: String, value: String
    ) {
        // Subclasses can override this to rename, convert or drop attributes before they reach the
        // node.
        objnode.setAttribute(name, value)
    }


    class NodeRegistry {
        //T:TagName
        // (T:TagName)->V:XmlObjectNode
        val creators = mutableMapOf<String, (String) -> XmlObjectNode>()
    }


}
