/*
 * Callback with one success method carrying a T and one failure method carrying a code and
 * message.
 */
package com.dorvarex.velsanor.commonresource.callback

interface IDataCallback<T> {

    fun onDataLoaded(result: T)

    fun onDataNotAvailable(code: Int, message: String)

    object Singleton {

    }

}
