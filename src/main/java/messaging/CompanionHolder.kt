/*
 * Declares a class with no members besides an empty companion object named Holder.
 */
package messaging

class CompanionHolder {
    companion object Holder
}
