/*
 * Defines a SlyMessage that carries no fields or behaviour of its own.
 */
package app.message

import tv.athena.core.sly.SlyMessage

class EmptySlyMessage : SlyMessage
