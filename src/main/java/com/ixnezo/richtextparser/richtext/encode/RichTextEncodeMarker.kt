/*
 * Declares an empty marker class with no members.
 */
package com.ixnezo.richtextparser.richtext.encode

class RichTextEncodeMarker
