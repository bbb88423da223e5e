/*
 * Base ViewModel that reaches KTV services and the current room through KtvModule. Each getter
 * reads KtvModule again on every access and caches nothing.
 */
package com.dorvarex.velsanor.ktv.base

import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService

abstract class AbsKtvViewModel<SERVICE : AbsKtvComponentService> : ViewModel() {


    fun <SERVICE : AbsKtvComponentService> getService(clazz: Class<SERVICE>): SERVICE? =
        KtvModule.serviceManager?.getService(clazz)

    val curRoomSid: Long
        get() = roomProxy?.curRoomSid() ?: 0

    protected val ktvManager
        get() = KtvModule.roomConfig


    protected val roomProxy get() = ktvManager?.ktvRoomProxy

}
