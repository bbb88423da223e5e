/*
 * Declares an empty class with no members, state or behavior.
 */
package placeholder3

class EmptyHolder
