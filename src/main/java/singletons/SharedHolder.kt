/*
 * Declares a singleton object with no state or members.
 */
package singletons

object SharedHolder
