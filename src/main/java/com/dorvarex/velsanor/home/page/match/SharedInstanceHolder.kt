/*
 * Declares an empty singleton object, visible only within this module, with no members.
 */
package com.dorvarex.velsanor.home.page.match

internal object SharedInstanceHolder
