/*
 * Message holding one singer uid; as a data class it gets value equality.
 */
package app.ktv

import tv.athena.core.sly.SlyMessage

data class KtvNextSongEvent(val singerUid: Long) : SlyMessage
