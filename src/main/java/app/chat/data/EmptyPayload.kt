/*
 * Declares an empty class with no properties or behaviour.
 */
package app.chat.data

class EmptyPayload
