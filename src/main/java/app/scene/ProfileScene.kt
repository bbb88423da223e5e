package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield ProfileScene plus GlobalScene.
 */
class ProfileScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return ProfileScene::class.java
    }

    override fun toString(): String = "ProfileScene"
}
