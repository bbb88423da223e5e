/*
 * Defines a Room table row with a prop's version, visibility and idx, one row per prop id and
 * channel id pair.
 */
package propdata

import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "prop_simple_data", primaryKeys = ["propId", "channelId"],
        indices = [Index(value = ["propId", "channelId"], unique = true)])
data class PropSimpleDb(
        val propId: Int,
        val channelId: Int,
        val version: Int,
        val visible: Boolean,
        val idx: Int)
