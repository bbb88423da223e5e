/*
 * Declares an empty class with no members, state or behaviour.
 */
package log.bridge

class LogSupport {
}
