/*
 * Declares an empty class with no members, state or behaviour.
 */
package tv.athena.livesdk

class EmptyMarker
