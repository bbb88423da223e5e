/*
 * Declares a class whose only member is an empty companion object.
 */
package app.core

class ServiceApi {
    companion object
}
