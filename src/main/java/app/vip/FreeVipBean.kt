/*
 * Mutable record pairing display text with an icon URL string.
 */
package app.vip

data class FreeVipBean(
    var text: String,
    var iconUrl: String
)
