/*
 * Holds a toast id, a toast text that defaults to empty, and a nullable setting string.
 */
package com.dorvarex.velsanor.im.data.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class HummerCensorReason(var toastId: Int, var toast: String = "", var toastSetting: String?) {
    /**
     * A null toastSetting prints as 'null' inside the quotes.
     */
    override fun toString(): String {
        return "HummerCensorReason(toastId=$toastId, toast='$toast', toastSetting='$toastSetting')"
    }
}
