/*
 * Declares MarkerA, an empty class with no members or constructor arguments.
 */
package app.marker.a

class MarkerA
