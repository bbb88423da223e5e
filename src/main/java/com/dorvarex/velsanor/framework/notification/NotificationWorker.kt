/*
 * Posts a notification from a WorkManager job, which is the path NotificationService takes on
 * Android 12 and later. enqueue2 packs the notification fields into the request's input Data. When
 * WorkManager runs the job, startWork reads those fields back with defaults for missing keys,
 * builds the notification and posts it through NotificationManager under notifyId. The future that
 * startWork returns is completed with success inside its own attach callback, so the job ends as
 * soon as the notification has been posted.
 */
package com.dorvarex.velsanor.framework.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Build
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture

class NotificationWorker(private val appContext: Context, private val workerParams: WorkerParameters)
    : ListenableWorker(appContext, workerParams) {

    /**
     * Missing keys fall back to defaults: the channel becomes CHANNEL_ID_DEFAULT, the texts and
     * class name become empty, notifyId becomes 1111 and logoId becomes -1. For example, a request
     * without notifyId posts under id 1111. An empty pendingClazz makes Class.forName throw while
     * the notification is being built.
     */
    override fun startWork(): ListenableFuture<Result> {
        val mChannelId = workerParams.inputData.getString("channelId") ?: "CHANNEL_ID_DEFAULT"
        val mContentTitle = workerParams.inputData.getString("contentTitle") ?: ""
        val mContentText = workerParams.inputData.getString("contentText") ?: ""
        val mPendingClazz = workerParams.inputData.getString("pendingClazz") ?: ""
        val notifyId = workerParams.inputData.getInt("notifyId", 1111)
        val mLogoId = workerParams.inputData.getInt("logoId" ,-1)
        // Unlike the services' builders, this one sets PRIORITY_HIGH, which decides importance
        // only before Android 8; from Android 8 on, the channel's importance applies instead.
        val notification = NotificationCompat.Builder(applicationContext, mChannelId)
                .setLargeIcon(BitmapFactory.decodeResource(appContext.resources, mLogoId)) //设置大图标
                .setContentTitle(mContentTitle)
                .setContentText(mContentText)
                .setSmallIcon(mLogoId)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(createContentIntent(mPendingClazz)) //点击跳转
                .build()
        // Posts the notification directly, then completes the work
        return CallbackToFutureAdapter.getFuture { completer ->
            val foregroundInfo =
                if (Build.VERSION.SDK_INT >= 29) {
                    ForegroundInfo(notifyId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } else {
                    ForegroundInfo(notifyId, notification)
                }

            val mNotifyManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notifying with an id that is already shown replaces that notification, so two jobs
            // with one notifyId leave only the later one visible.
            mNotifyManager.notify(notifyId, notification)
            // The future is set to success before getFuture returns; CallbackToFutureAdapter uses
            // the object returned from this block only as a debug tag in the future's toString.
            completer.set(Result.success())

            foregroundInfo
        }
    }

    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        return super.getForegroundInfoAsync()
    }

    /**
     * Same PendingIntent shape as in both services: request code 0, an explicit class Intent, and
     * immutability from API 23 on.
     */
    private fun createContentIntent(pendingClazz: String): PendingIntent {
        return PendingIntent.getActivity(applicationContext,
                0,
                Intent(applicationContext, Class.forName(pendingClazz)),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * A named companion, so callers reach enqueue2 as NotificationWorker.scheduler.enqueue2, as
     * NotificationService does.
     */
    companion object scheduler {
        /**
         * No unique work name is used, so each call enqueues a separate request. The work needs
         * no network and falls back to ordinary work when expedited quota runs out.
         * Input Data is capped at 10240 bytes, so overly long texts make build() throw.
         */
        fun enqueue2(context: Context, notifyId: Int, channelId: String, contentTitle: String, contentText: String, pendingClazz: String, channelDesc: String, mLogoId: Int) {
            // NOT_REQUIRED is also WorkManager's default network type, so this constraint only
            // states outright that the job may run offline.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                    .build()
            // The request is built as a WorkRequest and cast back to OneTimeWorkRequest for
            // enqueue; the cast holds because the builder is a OneTimeWorkRequestBuilder.
            val request: WorkRequest = OneTimeWorkRequestBuilder<NotificationWorker>()
                    .setConstraints(constraints)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .addTag("NotificationWorker")
                    .setInputData(
                            Data.Builder()
                                    .putString("channelId", channelId)
                                    .putString("contentTitle", contentTitle)
                                    .putString("contentText", contentText)
                                    .putString("channelDesc", channelDesc)
                                    .putString("pendingClazz", pendingClazz)
                                    .putInt("logoId", mLogoId)
                                    .putInt("notifyId", notifyId)
                                    .build()
                    )
                    .build()
            // getInstance(context) returns the process-wide WorkManager; each call here adds a new
            // job, so the same fields enqueued twice post the notification twice.
            WorkManager.getInstance(context).enqueue(request as OneTimeWorkRequest)
        }
    }

}
