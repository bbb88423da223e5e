/*
 * Removes one fragment from its manager when invoked. It commits even after state is saved, so the
 * removal may be lost on restore.
 */
package com.dorvarex.velsanor.framework.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

private class FragmentRemoveAction(private val fm: FragmentManager, private val target: Fragment) : () -> Unit {
    override fun invoke() {
        fm.beginTransaction().remove(target).commitAllowingStateLoss()
    }
}
