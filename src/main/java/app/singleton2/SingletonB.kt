/*
 * Declares a singleton object that holds no members or state.
 */
package app.singleton2

object SingletonB
