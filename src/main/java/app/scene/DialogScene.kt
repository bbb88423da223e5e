package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield DialogScene plus GlobalScene.
 */
class DialogScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return DialogScene::class.java
    }

    override fun toString(): String = "DialogScene"
}
