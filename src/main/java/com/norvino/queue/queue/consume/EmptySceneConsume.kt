/*
 * Consumer for a scene with no queued work: it keeps the base no-op behaviour, only logs pause,
 * resume and destroy, and returns the scene it was built with.
 */
package com.norvino.queue.queue.consume

import com.norvino.queue.scene.IScene
import u5b24.DialogUtils
import u5b24.QueueLogHolder

internal class EmptySceneConsume(
    override val scene: IScene
) : AbstractConsume(scene) {

    override fun pause() {
        super.pause()
        QueueLogHolder.log.d(DialogUtils.TAG, "EmptyScene stop")
    }

    override fun resume() {
        super.resume()
        QueueLogHolder.log.d(DialogUtils.TAG, "EmptyScene resume")
    }

    override fun destroy() {
        super.destroy()
        QueueLogHolder.log.i(DialogUtils.TAG, "EmptyScene destroy")
    }

    override fun scene(): IScene = scene
}
