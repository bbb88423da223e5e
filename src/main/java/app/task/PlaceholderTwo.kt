/*
 * Declares an empty class holding no members, state or logic.
 */
package app.task

class PlaceholderTwo
