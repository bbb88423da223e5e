/*
 * Declares a singleton object that has no members or state.
 */
package app.share2

object ShareStateHolder
