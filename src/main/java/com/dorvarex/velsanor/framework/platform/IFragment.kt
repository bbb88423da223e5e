package com.dorvarex.velsanor.framework.platform

import androidx.fragment.app.FragmentManager

/** A fragment that shows and hides itself in a container of a fragment manager. */
interface IFragment {
    /** Adds the fragment to [containerId] of [fm], or shows it again if it was hidden. */
    fun show(containerId: Int, fm: FragmentManager)

    fun hide(fm: FragmentManager)
}
