/*
 * Contract for scene lifecycle events: each scene is resumed, paused or destroyed on its own,
 * while lockGlobal toggles one lock across all scenes.
 */
package com.norvino.queue.queue

import androidx.fragment.app.FragmentActivity
import com.norvino.queue.scene.IScene

interface ILifecycle {
    /**
     * 从队列中删除指定场景
     */
    fun destroy(scene: IScene, activity: FragmentActivity?)

    /**
     * 锁全局 Activity
     */
    fun lockGlobal(lock: Boolean)

    /**
     * 切断场景
     */
    fun pause(scene: IScene, activity: FragmentActivity?)

    /**
     * 恢复场景
     */
    fun resume(scene: IScene)

}
