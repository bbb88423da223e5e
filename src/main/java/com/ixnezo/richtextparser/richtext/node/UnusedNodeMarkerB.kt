/*
 * Declares an empty class that is visible only inside its module.
 */
package com.ixnezo.richtextparser.richtext.node

internal class UnusedNodeMarkerB
