package com.duowan.voice.room.vm

import com.dorvarex.velsanor.framework.platform.AbsBaseViewModelV1
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

class RoomCommonVm : AbsBaseViewModelV1() {
    val loading = SafeLiveData(false)
    fun setLoading(isLoading:Boolean){
        loading.value = isLoading
    }

    /** Both start false; every caller observes and changes one shared value. */
    val enabled = SafeLiveData(false)
    val muted = SafeLiveData(false)


    override fun initialize() {

    }

}
