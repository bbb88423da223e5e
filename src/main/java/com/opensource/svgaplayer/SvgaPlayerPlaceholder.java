/*
 * Declares an empty final class with no fields or methods.
 */
package com.opensource.svgaplayer;

public final class SvgaPlayerPlaceholder {
}
