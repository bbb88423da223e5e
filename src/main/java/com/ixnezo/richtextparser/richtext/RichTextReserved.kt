/*
 * Empty class with no members, state or behavior.
 */
package com.ixnezo.richtextparser.richtext

class RichTextReserved
