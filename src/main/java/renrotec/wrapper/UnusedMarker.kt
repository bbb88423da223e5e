/*
 * Declares an empty class with no members, fields or behavior.
 */
package renrotec.wrapper

class UnusedMarker
