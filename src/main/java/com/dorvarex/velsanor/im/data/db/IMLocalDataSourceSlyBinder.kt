/*
 * Connects the Sly event bus to IMLocalDataSource: it subscribes to EmptyEvent and passes each one
 * to logout(), holding the target only weakly so the subscription does not keep it alive.
 */
package com.dorvarex.velsanor.im.data.db

import android.os.Message

import event2.EmptyEvent

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

internal class `IMLocalDataSource$$SlyBinder` public constructor(
    t: IMLocalDataSource,
    sly: SlyBridge,
) : SlyBridge.IMessageHandler {

    private val target = WeakReference<IMLocalDataSource>(t)
    private val messageDispatcher = sly
    override fun handlerMessage(msg: Message) {
        // Once the data source has been garbage-collected, incoming messages are ignored.
        val t = target.get() ?: return
        val result = msg.obj
        when (result) {
            is EmptyEvent -> t.logout(result)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val arrayList = ArrayList<SlyBridge.SubscribeInfo>()
        arrayList.add(
            SlyBridge.SubscribeInfo(
                EmptyEvent::class.java,
                true,
                false,
                0L,
            )
        )

        return arrayList;
    }
}
