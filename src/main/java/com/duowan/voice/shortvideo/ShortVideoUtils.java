/*
 * Declares an empty final class with no members or behavior.
 */
package com.duowan.voice.shortvideo;

public final class ShortVideoUtils {
}
