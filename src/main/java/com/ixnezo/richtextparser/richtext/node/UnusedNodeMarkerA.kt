/*
 * Declares an empty public class that has no fields or methods.
 */
package com.ixnezo.richtextparser.richtext.node

class UnusedNodeMarkerA
