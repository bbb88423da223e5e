// Stands in for the com.renrotec float-window library (not served by any registry): the overlay permission's answer.
package com.renrotec.interfaces

fun interface OnPermissionResult {
    fun permissionResult(isOpen: Boolean)
}
