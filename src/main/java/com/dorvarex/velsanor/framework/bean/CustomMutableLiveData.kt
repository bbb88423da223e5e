/*
 * Live data that logs each active and inactive transition and then forwards it to at most one
 * callback; setCallback replaces any earlier callback, and passing null stops the forwarding.
 */
package com.dorvarex.velsanor.framework.bean

import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import log.Logger

class CustomMutableLiveData<T> : SafeLiveData<T>() {

    companion object {}

    private var callback: Callback? = null

    override fun onActive() {
        super.onActive()
        Logger.info("CustomMutableLiveData", "onActive() size is: ${this.hasActiveObservers()}")
        callback?.onActive()
    }

    override fun onInactive() {
        super.onInactive()
        Logger.info("CustomMutableLiveData", "onInactive()")
        callback?.onInactive()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    interface Callback {
        fun onActive()

        fun onInactive()
    }
}
