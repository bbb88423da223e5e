/*
 * Declares a public class with no members, so it holds no state and does nothing.
 */
package com.dorvarex.velsanor.framework.util;

public class PlaceholderUtils {
}
