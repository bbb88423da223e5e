/*
 * Declares an empty class with no members.
 */
package app.stub2

class Placeholder
