/*
 * Declares RichTextHelper, a class with no members, properties or behavior of its own.
 */
package com.ixnezo.richtextparser.richtext.node

class RichTextHelper
