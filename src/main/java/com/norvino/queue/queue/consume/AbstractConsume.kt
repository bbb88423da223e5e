/*
 * Base for queue consumers tied to one scene: each IConsume control call is a no-op and
 * currentTask returns null, so subclasses override only what they need and still supply scene().
 */
package com.norvino.queue.queue.consume

import com.norvino.queue.scene.IScene
import com.norvino.queue.task.QueueTask
import u5b24.DialogUtils
import app.scene.collectScenes

internal abstract class AbstractConsume(
    open val scene: IScene
) : IConsume {

    private val createdTime: Long = System.currentTimeMillis()

    /**
     * Tag plus the creation millisecond, so consumers created in the same millisecond share a key.
     */
    var uniqueKey: String = "${DialogUtils.TAG}-${createdTime}"
        private set

    override fun cancel(reason: String) {}

    override fun currentTask(): QueueTask? = null

    override fun destroy() {}

    override fun lock(reason: String) {}

    override fun notifyInsert() {}

    override fun pause() {}

    override fun resume() {}

    override fun unlock(reason: String) {}

    // Scene classes this consumer is responsible for
    open fun sceneClasses(): List<Class<out IScene>> = scene.collectScenes()
}
