package com.duowan.voice.room.vm

import com.dorvarex.velsanor.framework.platform.AbsBaseViewModelV1
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

class RoomCommonVm : AbsBaseViewModelV1() {
    val loading = SafeLiveData(false)
    fun setLoading(isLoading:Boolean){
        loading.value = isLoading
    }

    /**
     * Both start false. The getters return these same instances, so every caller observes and
     * changes one shared value.
     */
    private val enabled = SafeLiveData(false)
    private val muted = SafeLiveData(false)


    override fun initialize() {

    }

    fun getEnabled(): SafeLiveData<Boolean> {
        return enabled
    }

    fun getMuted(): SafeLiveData<Boolean> {
        return muted
    }

}
