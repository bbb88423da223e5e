package com.dorvarex.velsanor.framework.viewmodel

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData that may be set from any thread: [setValue] off the main thread is turned
 * into [postValue] instead of throwing.
 */
open class SafeLiveData<T> : MutableLiveData<T> {

    constructor() : super()

    /** Starts with [value]; null is allowed as a start value, as with MutableLiveData. */
    constructor(value: T?) : super(value)

    override fun setValue(value: T?) {
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            super.setValue(value)
        } else {
            postValue(value)
        }
    }

    companion object {
        /** Sets [value] on [liveData] directly on the main thread, by posting from any other. */
        @JvmStatic
        fun <T> setValueSafely(liveData: MutableLiveData<T>?, value: T) {
            if (liveData == null) return
            if (Looper.getMainLooper().thread === Thread.currentThread()) {
                liveData.value = value
            } else {
                liveData.postValue(value)
            }
        }
    }
}
