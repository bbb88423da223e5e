/*
 * Declares an empty singleton object; the suppression silences a class-naming lint check.
 */
package tv.athena.livesdk

@Suppress("ClassName")
object SdkSingleton
