package com.dorvarex.velsanor.launchtasks

import android.app.Application
import app.log2.Log2
import com.norvino.queue.log.IQueueLog
import com.norvino.queue.queue.VDialogManager
import queue.scene.QueueSceneProxy
import tv.athena.util.AppContext

/**
 * Start-up set-up of the in-app dialog queue (VDialogManager): it follows the activities of this
 * Application, gives every activity the app's scene ([QueueSceneProxy]) and logs through Log2.
 */
object InnerDialogTask {

    fun init() {
        VDialogManager.initialize(AppContext.getContext() as Application)
        VDialogManager.setSceneProxy(QueueSceneProxy())
        VDialogManager.setLogger(object : IQueueLog {
            override fun d(tag: String, msg: String?) {
                Log2.debug(tag, msg.orEmpty())
            }

            override fun i(tag: String, msg: String?) {
                Log2.info(tag, msg.orEmpty())
            }

            override fun e(tag: String, msg: String?) {
                Log2.error(tag, msg.orEmpty())
            }

            override fun e(tag: String, msg: String?, throwable: Throwable?) {
                Log2.errorWithThrowable(tag, msg.orEmpty(), throwable)
            }
        })
    }
}
