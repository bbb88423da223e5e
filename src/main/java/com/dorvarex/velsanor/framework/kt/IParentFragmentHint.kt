package com.dorvarex.velsanor.framework.kt

/**
 * Told by its parent fragment when it becomes visible or hidden to the user; [tag] names the
 * lifecycle step that caused it (e.g. "onResume", "onStop").
 */
interface IParentFragmentHint {
    fun setUserVisibleHint(isVisibleToUser: Boolean, tag: String)
}
