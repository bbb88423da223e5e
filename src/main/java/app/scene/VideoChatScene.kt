package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield VideoChatScene plus GlobalScene.
 */
class VideoChatScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return VideoChatScene::class.java
    }

    override fun toString(): String = "VideoChatScene"
}
