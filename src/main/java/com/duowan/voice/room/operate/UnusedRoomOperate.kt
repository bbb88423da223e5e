/*
 * Declares an empty class with no members or behavior.
 */
package com.duowan.voice.room.operate

class UnusedRoomOperate
