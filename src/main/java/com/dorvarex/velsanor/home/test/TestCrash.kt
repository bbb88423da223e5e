/*
 * Test helpers that crash the app on purpose, either by throwing a SQLite disk I/O exception on a
 * new background thread or through a main-thread runnable that reschedules itself every second.
 */
package com.dorvarex.velsanor.home.test

import android.content.Intent
import android.database.sqlite.SQLiteDiskIOException
import android.os.Handler
import android.os.Looper
import com.dorvarex.velsanor.framework.protect.RescueStore
import java.util.LinkedList

object TestCrash {
    fun triggerCrash(intent: Intent) {
        RescueStore.init()
        Thread {
            throwSqliteDiskIoError()
        }.start()
    }

    private fun throwSqliteDiskIoError() {
        throw SQLiteDiskIOException("xxxx")
    }


    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var count = 0
    /**
     * Nothing in this object posts it the first time, so a caller must post it to the handler to
     * start the ticking.
     */
    val tickRunnable = object : Runnable {
        override fun run() {
            count++
            "count:$count"
            // The next tick is queued before the check, so it is already pending when every fifth
            // tick throws ArithmeticException.
            handler.postDelayed(this, 1000L)
            if (count % 5 == 0) {
                val crash = 1 / 0
            }
        }
    }

    private val leakedBlocks = LinkedList<ByteArray>()
}
