/*
 * Wraps a mutable list of dialog configs that can be edited in place or replaced.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ActiveDialogConfigData(
    var list: MutableList<ActiveDialogConfig>
) {
}
