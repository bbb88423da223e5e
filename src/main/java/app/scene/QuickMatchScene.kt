package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield QuickMatchScene plus GlobalScene.
 */
class QuickMatchScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return QuickMatchScene::class.java
    }

    override fun toString(): String = "QuickMatchScene"
}
