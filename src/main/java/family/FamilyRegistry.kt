/*
 * Declares an empty singleton object in the family package with no members.
 */
package family

object FamilyRegistry {
}
