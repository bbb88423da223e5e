/*
 * Four mutable alpha levels from 255 down to 100, exposed to Java as static fields.
 */
package family

import kotlin.jvm.JvmField

object AlphaLevels {
    /**
     * 透明度层级。
     */
    @JvmField
    var alphaMax = 255
    @JvmField
    var alphaHigh = 200
    @JvmField
    var alphaMid = 150
    @JvmField
    var alphaLow = 100
}
