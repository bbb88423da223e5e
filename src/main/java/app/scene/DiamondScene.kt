package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield DiamondScene plus GlobalScene.
 */
class DiamondScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return DiamondScene::class.java
    }

    override fun toString(): String = "DiamondScene"
}
