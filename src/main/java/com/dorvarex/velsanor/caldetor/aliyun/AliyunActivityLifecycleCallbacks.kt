/*
 * Runs app-wide activity lifecycle callbacks that smooth the face-verification hand-off. When a
 * FaceLoadingActivity resumes, a coroutine on the main dispatcher waits certifyDelay ms and then
 * starts PelsafenPortActivity from it. When that loading screen pauses, it is finished. The delay
 * comes from remote config, and increaseDelay can lengthen it in steps, so later launches wait
 * longer.
 */
package com.dorvarex.velsanor.caldetor.aliyun

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.log2.Log2
import com.dtf.face.ui.FaceLoadingActivity
import com.dtf.face.ui.PelsafenPortActivity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description: 阿里云 人脸识别延时操作监听
 */
object AliyunActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily on first resume of the loading screen; it runs on the main thread so
     * startActivity happens on the UI thread, and nothing in this object cancels it.
     */
    val mainScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * Milliseconds each delayed launch waits; read once when the object initialises, later changed
     * only by increaseDelay.
     */
    private var certifyDelay = 1500L
    init {
        // A missing or non-numeric config value falls back to 1500.
        certifyDelay = AppConfigV2.getString(AppConfigKey.CERTIFY_ALIYUN_DELAY)?.toLongOrNull() ?: 1500L
    }

    override fun onActivityPaused(activity: Activity) {
        Log2.info("AliyunActivityLifecycle", "onActivityPaused $activity")
        // The pending launch keeps this activity as its Intent context even after it is finished
        // here.
        if (activity is FaceLoadingActivity) {
            activity.finish()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Log2.info("AliyunActivityLifecycle", "onActivityResumed $activity")
        if (activity is FaceLoadingActivity) {
            // Every resume of the loading screen launches another delayed start of
            // PelsafenPortActivity after certifyDelay ms.
            mainScope.launch {
                delay(certifyDelay)
                val intent = Intent(activity, PelsafenPortActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Adds 1500 until the value is at least 10000: from 1500 it goes 3000, 4500 … 9000, then
     * 10500, and later calls do nothing. Launches already waiting keep their old delay.
     */
    fun increaseDelay() {
        if (certifyDelay >= 10000L) {
            return
        }
        certifyDelay += 1500L
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log2.info("AliyunActivityLifecycle", "onActivityCreated $activity")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log2.info("AliyunActivityLifecycle", "onActivityDestroyed $activity")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        Log2.info("AliyunActivityLifecycle", "onActivityStarted $activity")
    }

    override fun onActivityStopped(activity: Activity) {
        Log2.info("AliyunActivityLifecycle", "onActivityStopped $activity")
    }
}
