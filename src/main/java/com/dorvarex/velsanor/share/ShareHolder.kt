/*
 * Declares an empty singleton object with no members or state.
 */
package com.dorvarex.velsanor.share

object ShareHolder
