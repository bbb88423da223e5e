/*
 * Declares an empty SlyMessage implementation that carries no data.
 */
package app.sly

import tv.athena.core.sly.SlyMessage

class EmptySlyMessage : SlyMessage {
}
