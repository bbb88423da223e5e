/*
 * Declares an empty class with no members.
 */
package placeholder2

class PlaceholderModel
