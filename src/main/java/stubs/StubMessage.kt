/*
 * Declares an empty class with no members or behaviour.
 */
package stubs

class StubMessage
