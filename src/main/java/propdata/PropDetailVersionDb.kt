/*
 * Holds a query result of prop id, channel id, version and visibility, with column names matching
 * the prop tables.
 */
package propdata

import androidx.room.ColumnInfo

data class PropDetailVersionDb(
        @ColumnInfo(name = "propId") val propId: Int,
        @ColumnInfo(name = "channelId") val channelId: Int,
        @ColumnInfo(name = "version") val version: Int,
        @ColumnInfo(name = "visible") val visible: Boolean
)
