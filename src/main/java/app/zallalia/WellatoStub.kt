/*
 * Empty class; it declares no members, fields or behavior.
 */
package app.zallalia

class WellatoStub {
}
