/*
 * Declares a singleton object with no members or state.
 */
package app.share2

object ShareHolder
