/*
 * showByManager reports whether the dialog appeared, and the dismiss listener must fire so that
 * DialogManager can show the next queued dialog.
 */
package com.dorvarex.velsanor.framework.platform

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface IDialog {
    fun showByManager(act:FragmentActivity):Boolean
    fun showByManager(fragment:Fragment)
    fun canReplace():Boolean

    fun setDismissListener(listener: ()->Unit)
}
