/*
 * Declares an empty class with no members in the httpadapter package.
 */
package tv.athena.httpadapter

class HttpAdapterCompanion
