/*
 * Holds two mutable strings, with data-class equality, copy and toString.
 */
package app.privilege

data class PrivilegeTool(
    var frame: String,
    var bubble: String)
