/*
 * An empty object: one shared instance with no members.
 */
package util

object Singleton
