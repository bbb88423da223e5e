/*
 * Carries a result callback that can cross process boundaries inside a Parcel. An instance built
 * in-process answers send by calling its own overridable sendResult. When written to a Parcel, it
 * exposes a ReceiverBinder that forwards to that same sendResult. The copy rebuilt on the other
 * side holds a binder proxy and routes send through it.
 */
package com.dorvarex.velsanor.commonresource.util

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import com.dorvarex.velsanor.commonresource.IResultReceiver

open class ResultFetcher : Parcelable {
    //仅在本进程内访问
    var mLocal = true
    private var mReceiver: IResultReceiver? = null

    constructor() {
        mReceiver = null
        mLocal = true
    }

    constructor(parcel: Parcel) {
        // A copy built from a Parcel is always treated as remote.
        mReceiver = IResultReceiver.Stub.asInterface(parcel.readStrongBinder())
        mLocal = false
    }

    /**
     * 本进程内直接调用，不同进程之间走binder
     */
    fun send(key: String, bundle: Bundle?): Bundle? {
        return if (mLocal) {
            sendResult(key, bundle)
        } else try {
            mReceiver?.sendResult(key, bundle)
        } catch (e: RemoteException) {
            null
        }
    }

    open fun fetchResult(key: String = "", bundle: Bundle? = null): Any? {
        return null
    }

    open fun sendResult(key: String, bundle: Bundle?): Bundle? {
        return null
    }

    inner class ReceiverBinder : IResultReceiver.Stub() {
        override fun sendResult(key: String, bundle: Bundle?): Bundle? {
            return this@ResultFetcher.sendResult(key, bundle)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Locked so that concurrent writes share one binder rather than each creating its own.
        synchronized(this) {
            if (mReceiver == null) {
                mReceiver = ReceiverBinder()
            }
            parcel.writeStrongBinder(mReceiver!!.asBinder())
        }
    }

    companion object CREATOR : Parcelable.Creator<ResultFetcher> {
        override fun createFromParcel(parcel: Parcel): ResultFetcher {
            return ResultFetcher(parcel)
        }

        override fun newArray(size: Int): Array<ResultFetcher?> {
            // Returns an array of size nulls.
            val array = emptyArray<ResultFetcher?>()
            return array.copyOf(size)
        }
    }
}
