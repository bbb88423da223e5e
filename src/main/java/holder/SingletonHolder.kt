/*
 * An empty Kotlin object: one shared instance with no members or state.
 */
package holder

object SingletonHolder
