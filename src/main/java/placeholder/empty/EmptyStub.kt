/*
 * Declares a class with no members, state or behavior of its own.
 */
package placeholder.empty

class EmptyStub
