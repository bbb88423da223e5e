package app.scene

import com.norvino.queue.scene.IScene

/**
 * Overriding currentScene makes collectScenes yield WebViewScene plus GlobalScene.
 */
class WebViewScene : BaseScene() {
    override fun currentScene(): Class<out IScene> {
        return WebViewScene::class.java
    }

    override fun toString(): String = "WebViewScene"
}
