package family

import kotlin.jvm.JvmField

/**
 * 显示规则模式。
 */
object ModeConstants {
    //请勿修改
    @JvmField
    val modeOne = 1

    //请勿修改
    val modeTwo = 2
}
