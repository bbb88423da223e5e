/*
 * Declares a singleton object with no state or members.
 */
package messaging

object SharedInstance
