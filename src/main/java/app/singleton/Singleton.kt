/*
 * Declares an empty object with no members, giving one shared instance.
 */
package app.singleton

object Singleton
