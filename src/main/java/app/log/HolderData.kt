/*
 * Mutable holder for an index plus name, value and label strings.
 */
package app.log

class HolderData(
    var index: Int = 0,
    var name: String = "",
    var value: String = "",
    var label: String = ""
)
