package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield DetailScene plus GlobalScene.
 */
class DetailScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return DetailScene::class.java
    }

    override fun toString(): String = "DetailScene"
}
