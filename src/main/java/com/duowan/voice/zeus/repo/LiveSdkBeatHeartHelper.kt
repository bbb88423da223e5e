/*
 * Reports the app's foreground state to the LiveSdk heart repository: on the process lifecycle's
 * start event it passes true, on stop it passes false, each with an empty second argument.
 */
package com.duowan.voice.zeus.repo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import tv.athena.livesdk.LiveSdk

/**
 * 监听app
 */
object LiveSdkBeatHeartHelper : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun appInForeground() {
        LiveSdk.heartRepo.changeAppForegroundStatus(true, "")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun appOnBackground() {
        LiveSdk.heartRepo.changeAppForegroundStatus(false, "")
    }

    /**
     * The observer is registered only when the object is first accessed, so state changes before
     * that point are not reported.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
}
