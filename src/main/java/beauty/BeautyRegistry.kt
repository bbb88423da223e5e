/*
 * Declares an empty singleton object in the beauty package with no members.
 */
package beauty

object BeautyRegistry {
}
