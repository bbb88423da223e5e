/*
 * Immutable record of a permission's name, title, description and integer resource.
 */
package app.mine

data class PermissionBean(
    val permissionName: String,
    val permissionTitle: String,
    val describe: String,
    val resource: Int
)
