/*
 * Inherits BaseScene defaults, so its current scene is GlobalScene.
 */
package app.scene

class GlobalScene : BaseScene() {
    override fun toString(): String = "GlobalScene"
}
