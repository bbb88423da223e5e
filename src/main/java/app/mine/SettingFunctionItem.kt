/*
 * Immutable setting entry pairing a string id with an integer name.
 */
package app.mine

data class SettingFunctionItem(
    val id: String,
    val name: Int
)
