/*
 * Empty class implementing SlyMessage, with no fields or behaviour of its own.
 */
package app.message5

import tv.athena.core.sly.SlyMessage

class SlyMessageMarker : SlyMessage
