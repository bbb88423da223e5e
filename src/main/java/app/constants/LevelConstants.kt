/*
 * Mutable levels one to four, plus a constant maximum of 5.
 */
package app.constants

object LevelConstants {
    var levelOne: Int = 1
    var levelTwo: Int = 2
    var levelThree: Int = 3
    var levelFour: Int = 4
    const val LEVEL_MAX: Int = 5
}
