/*
 * Declares an empty singleton object with no state or members.
 */
package app.holder2

object InstanceHolder {

}
