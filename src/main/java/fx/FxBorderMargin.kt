/*
 * Mutable top, left, bottom and right margins, each defaulting to zero.
 */
package fx

data class FxBorderMargin (
    var t: Float = 0f,
    var l: Float = 0f,
    var b: Float = 0f,
    var r: Float = 0f
)
