/*
 * Declares an empty final class with no members in this package.
 */
package com.dorvarex.velsanor.ktv;

public final class KtvPlaceholder { }
