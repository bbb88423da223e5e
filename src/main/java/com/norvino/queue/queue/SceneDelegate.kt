/*
 * Registers one controller for the Application's activity and component callbacks and turns each
 * FragmentActivity's resume, pause and destroy into a scene event for LifecycleDispatcher. An
 * activity that is an IScene whose scene list is null or non-empty serves as its own scene.
 * Otherwise a scene built by the proxy on first resume is stored per activity, reused on pause and
 * removed on destroy. Events only flow after init has registered the controller.
 */
package com.norvino.queue.queue

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.norvino.queue.queue.proxy.ISceneProxy
import com.norvino.queue.scene.IScene
import u5b24.DialogUtils
import u5b24.QueueLogHolder
import queue.scene.QueueSceneProxy
import app.scene.collectScenes
import java.util.HashMap

enum class SceneDelegate {
    INSTANCE;

    private var sceneProxy: ISceneProxy? = null
    fun init(application: Application) {
        // A second call logs an error and returns, so the callbacks are never registered twice.
        if (isInit) {
            QueueLogHolder.log.e(DialogUtils.TAG, "has inited!")
            return
        }

        isInit = true
        application.registerComponentCallbacks(controller)
        application.registerActivityLifecycleCallbacks(controller)
    }

    fun setSceneProxy(sceneProxy: ISceneProxy?) {
        this.sceneProxy = sceneProxy
    }

    private var isInit = false
    private val controller = Controller()

    inner class Controller : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
        // Holds only proxy-created scenes; activities used as their own scene never enter it.
        private val sceneByActivity = HashMap<Activity, IScene>()

        // This is lazy, so the proxy is fixed when a created scene is first needed, and
        // setSceneProxy after that has no effect.
        val outSceneProxy by lazy {
            sceneProxy ?: QueueSceneProxy()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            DialogUtils.TAG.let {
                "onActivityResumed: " + DialogUtils.toShortString(activity)
            }
            // Non-fragment activities are skipped in every callback, so they never get a scene.
            if (activity !is FragmentActivity) {
                return
            }
            val scene: IScene? = if (activity is IScene) activity else null

            // 场景列表为空时使用代理为 activity 创建的场景
            val sceneRes = if (scene == null || scene.collectScenes()?.isEmpty() == true) {
                val sceneTmp = sceneByActivity[activity]
                // The scene is built once per activity instance, so resuming it again reuses the
                // same scene and therefore the same consumer in LifecycleDispatcher.
                if (sceneTmp == null) {
                    sceneByActivity[activity] = outSceneProxy.createScene(activity)
                }
                sceneByActivity[activity]!!
            } else {
                scene
            }

            LifecycleDispatcher.resume(sceneRes)
        }

        override fun onActivityPaused(activity: Activity) {
            DialogUtils.TAG.let {
                "onActivityPaused:" + DialogUtils.toShortString(activity)
            }

            if (activity !is FragmentActivity) {
                return
            }
            val scene: IScene? = if (activity is IScene) activity else null

            // If the activity never got a created scene, the elvis return below makes the pause a
            // no-op.
            val sceneRes = if (scene == null || scene.collectScenes()?.isEmpty() == true) {
                // 1.拿到 activity 所对应的 IScene
                sceneByActivity[activity] ?: return
            } else {
                scene
            }
            // 2.handler 对应的 Activity 就行
            LifecycleDispatcher.pause(sceneRes, activity)
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            DialogUtils.TAG.let {
                "onActivityDestroyed: " + DialogUtils.toShortString(activity)
            }
            if (activity !is FragmentActivity) {
                return
            }

            val scene: IScene? = if (activity is IScene) activity else null

            // Using remove rather than get drops the activity's entry as its consumer is
            // destroyed, so the map does not keep destroyed activities.
            val sceneRes = if (scene == null || scene.collectScenes()?.isEmpty() == true) {
                // 1.拿到 activity 所对应的 IScene
                sceneByActivity.remove(activity) ?: return
            } else {
                scene
            }
            // 2.handler 对应的 Activity 就行
            LifecycleDispatcher.destroy(sceneRes, activity)
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
        }

        override fun onLowMemory() {
        }

        override fun onTrimMemory(level: Int) {
        }
    }
}
