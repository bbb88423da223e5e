package tv.athena.feedback.hide.logflush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.log2.Log2
import feedback.FeedbackManager
import service.AxisService
import tv.athena.klog.api.ILogService
import tv.athena.util.ProcessUtil
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * 单进程和多进程互相通信的广播
 * 使用广播组件需要接入方配置manifest中的receiver
 */
internal class FeedbackEventBroadcastreceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "FeedbackEventBroadcastreceiver"

        /**
         * 发送完成的广播
         */

        private const val FEEDBACK_END_FLUSH_LOG_ACTION = "FEEDBACK_END_FLUSH_LOG_ACTION"

        /**
         * 发送每个进程都收到的自定义广播
         */
        const val FEEDBACK_START_FLUSH_LOG_ACTION = "FEEDBACK_START_FLUSH_LOG_ACTION"

        /**
         * 每个进程 收到 每个进程的响应
         */
        private const val FEEDBACK_RESPONSE_START_FLUSH_LOG_ACTION = "FEEDBACK_RESPONSE_START_FLUSH_LOG_ACTION"


        const val EXTRA_SEND_PROCESS = "EXTRA_SEND_PROCESS"

        const val EXTRA_ORIGIN_PROCESS = "EXTRA_ORIGIN_PROCESS"

        const val EXTRA_FLUSH_TASK_ID = "EXTRA_FLUSH_TASK_ID"//存储唯一id的key
    }

    /**
     * On receive.
     *
     * @param context the context
     * @param intent  the intent
     */
    override fun onReceive(context: Context, intent: Intent) {
        Log2.debug(TAG, "onReceive action ${intent.action}")
        Log2.debug(TAG, "getMyProcessName ${ProcessUtil.currentProcessName()} EXTRA_SEND_PROCESS ${intent.getStringExtra(EXTRA_SEND_PROCESS)}")
        if (intent.getStringExtra(EXTRA_ORIGIN_PROCESS) == null) {
            return
        }
        intent.apply {
            //如果是同一个进程忽略这个广播
            if (ProcessUtil.currentProcessName() != getStringExtra(EXTRA_ORIGIN_PROCESS) &&
                    getStringExtra(EXTRA_ORIGIN_PROCESS).split(':').get(0) == ProcessUtil.currentProcessName()!!.split(':').get(0)) {
                when (action) {
                    FEEDBACK_START_FLUSH_LOG_ACTION -> onReceiveStartFlush(context, this)
                    FEEDBACK_RESPONSE_START_FLUSH_LOG_ACTION -> onReceiveResponseStartFlush(this)
                    FEEDBACK_END_FLUSH_LOG_ACTION -> onReceiveEndFlush(this)
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * 完成flush消息, 通知flush的进程flush完成的广播
     */
    private fun sendEndFlush(context: Context, intent: Intent) {
        Log2.debug(TAG, "sendEndFlush")
        val endFlushIntent = Intent(FEEDBACK_END_FLUSH_LOG_ACTION)
        endFlushIntent.putExtra(EXTRA_SEND_PROCESS, ProcessUtil.currentProcessName())
        endFlushIntent.putExtra(EXTRA_ORIGIN_PROCESS, intent.getStringExtra(EXTRA_SEND_PROCESS))
        endFlushIntent.putExtra(EXTRA_FLUSH_TASK_ID, intent.getIntExtra(EXTRA_FLUSH_TASK_ID, 0))

        context.sendBroadcast(endFlushIntent)
    }

    /**
     * flush自己的进程, 并处理完成
     */
    private fun onReceiveStartFlush(context: Context, intent: Intent) {
        //返回此消息
        sendResponseStartFlush(context, intent)
        //清理完毕消息
        CoroutinesTask { AxisService.getService(ILogService::class.java)?.flushBlocking(1000L) }
                .runOn(CoroutinesTask.defaultContext)
                .responseOn(CoroutinesTask.defaultContext)
                .onError { sendEndFlush(context, intent) }
                .onResponse { sendEndFlush(context, intent) }
                .start()
    }



    /**
     * 通知flush的进程其中一个进程需要flush
     */
    private fun onReceiveResponseStartFlush(intent: Intent) {
        Log2.debug(TAG, "onReceiveResponseStartFlush")
        FeedbackManager.currentTask?.apply {
            if (this.id == intent.getIntExtra(EXTRA_FLUSH_TASK_ID, 0)) {
                // save收集的进程名
                this.addProcess(intent.getStringExtra(EXTRA_SEND_PROCESS))
            }

        }

    }

    /**
     * 接收完成消息, 通知flush的等待集合减1
     */
    private fun onReceiveEndFlush(intent: Intent) {
        Log2.debug(TAG, "onReceiveEndFlush")
        FeedbackManager.currentTask?.apply {
            if (this.id == intent.getIntExtra(EXTRA_FLUSH_TASK_ID, 0)) {
                this.removeProcess(intent.getStringExtra(EXTRA_SEND_PROCESS))
            }

        }

    }

    /**
     * 通知flush的进程准备收到了flush的消息, 回执一个开始清理的消息
     */
    private fun sendResponseStartFlush(context: Context, intent: Intent) {
        Log2.debug(TAG, "sendResponseStartFlush")
        val responseFlushIntent = Intent(FEEDBACK_RESPONSE_START_FLUSH_LOG_ACTION)
        responseFlushIntent.putExtra(EXTRA_SEND_PROCESS, ProcessUtil.currentProcessName())
        responseFlushIntent.putExtra(EXTRA_ORIGIN_PROCESS, intent.getStringExtra(EXTRA_SEND_PROCESS))
        responseFlushIntent.putExtra(EXTRA_FLUSH_TASK_ID, intent.getIntExtra(EXTRA_FLUSH_TASK_ID, 0))
        context.sendBroadcast(responseFlushIntent)
    }
}
