package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield ImScene plus GlobalScene.
 */
class ImScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return ImScene::class.java
    }

    override fun toString(): String = "ImScene"
}
