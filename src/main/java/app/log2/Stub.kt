/*
 * Empty class with no members, state or behaviour.
 */
package app.log2

class Stub {
}
