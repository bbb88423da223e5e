/*
 * Default IScene: reports GlobalScene as its current scene and no extra scene list.
 */
package app.scene

import com.norvino.queue.scene.IScene

abstract class BaseScene : IScene {
    override fun currentScene(): Class<out IScene> {
        return GlobalScene::class.java
    }

    override fun currentScenes(): List<Class<out IScene>>? {
        return null
    }
}
