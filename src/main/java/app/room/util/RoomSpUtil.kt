/*
 * Reads and writes the KTV room type in common preferences. The getter falls back to 23 when the
 * value is unset or preferences are unavailable.
 */
package app.room.util

import log.Logger
import prefs.CommonPreferences

object RoomSpUtil {
    private const val ROOM_TYPE_KEY = "key_ktv_room_type"
    fun getKtvRoomType(): Int {
        var roomType = CommonPreferences.getOrCreate()?.getInt(ROOM_TYPE_KEY, 23) ?: 23
        Logger.info("RoomSpUtil", "readUserSelectKtvRoomType type $roomType.")
        return roomType
    }

    /**
     * 保存用户选择的房间类型，只接受 23 和 24
     */
    fun setKtvRoomType(type: Int) {
        // Any other value is dropped silently, with no log.
        if(type==23||type==24){
            CommonPreferences.getOrCreate()?.putInt(ROOM_TYPE_KEY,type)
        }
    }
}
