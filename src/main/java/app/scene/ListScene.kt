package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield ListScene plus GlobalScene.
 */
class ListScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return ListScene::class.java
    }

    override fun toString(): String = "ListScene"
}
