/*
 * Empty class whose only member is an unnamed companion object.
 */
package app.registry

class Registry2 {

    companion object
}
