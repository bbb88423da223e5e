package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield InnerIMFloatScene plus GlobalScene.
 */
class InnerIMFloatScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return InnerIMFloatScene::class.java
    }

    override fun toString(): String = "InnerIMFloatScene"
}
