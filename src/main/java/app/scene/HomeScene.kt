/*
 * Reports HomeScene itself as the current scene, overriding the GlobalScene default.
 */
package app.scene

import com.norvino.queue.scene.IScene

class HomeScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return HomeScene::class.java
    }

    override fun toString(): String = "HomeScene"
}
