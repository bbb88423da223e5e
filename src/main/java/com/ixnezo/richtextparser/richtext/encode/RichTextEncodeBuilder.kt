/*
 * Holds the root content node being encoded and a current node pointer that starts at that root.
 */
package com.ixnezo.richtextparser.richtext.encode

import com.ixnezo.richtextparser.richtext.api.IRichTextNode
import com.ixnezo.richtextparser.richtext.node.RichContentNode

internal open class RichTextEncodeBuilder(

){
    val contentNode= RichContentNode()
    var currentNode:IRichTextNode = contentNode


}
