/*
 * An internal class with no members and no behavior of its own.
 */
package gatekeeper

internal class GateKeeperMarker
