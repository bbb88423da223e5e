package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield IncomeScene plus GlobalScene.
 */
class IncomeScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return IncomeScene::class.java
    }

    override fun toString(): String = "IncomeScene"
}
