/*
 * Declares a singleton object with no members or behavior.
 */
package app.singleton2

object SingletonA
