/*
 * Keeps one in-memory guide info record that each set call replaces and that is cleared when a
 * login event arrives.
 */
package com.dorvarex.velsanor.im.impl

import event2.UserUnoEvent
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object VipGuideRepository {

    private val TAG = "VipGuideRepository"

    @DontProguardClass
    data class VipSessionTopGuideInfo(
        val targetUid:Long,
        val intimacyValue:Long,
        val targetAvatarUrl:String
    )

    /**
     * Only the latest record is kept; null means nothing was set or it was cleared since.
     */
    private var lastChatInfo:VipSessionTopGuideInfo? = null

    /**
     * Registration runs when the object is first accessed, so login events sent before that never
     * reach it.
     */
    init {
        Sly.register(this)
    }

    @MessageBinding
    fun onLoginSuccess(event : UserUnoEvent){
        Log2.error(TAG, "LoginSuccessEvent")
        // Clearing on each login keeps a record from an earlier session from being returned.
        clearLastChatInfo()
    }

    fun setLastChatInfo(guideInfo:VipSessionTopGuideInfo ){
        Log2.info(TAG,"setLastChatInfo guideInfo:$guideInfo")
        lastChatInfo = guideInfo
    }

    fun clearLastChatInfo(){
        lastChatInfo = null
    }

    fun getLastChatInfo():VipSessionTopGuideInfo?{
        return lastChatInfo
    }


}
