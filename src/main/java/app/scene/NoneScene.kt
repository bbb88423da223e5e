/*
 * Inherits BaseScene defaults; only its toString differs.
 */
package app.scene

class NoneScene : BaseScene() {
    override fun toString(): String = "NoneScene"
}
