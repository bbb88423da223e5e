/*
 * Declares MarkerB, an empty class with no members or constructor arguments.
 */
package app.marker.b

class MarkerB
