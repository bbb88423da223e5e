/*
 * Immutable value wrapping a single visibility flag, compared by value.
 */
package com.dorvarex.velsanor.framework.kt

data class FragmentVisibleHint(val visible: Boolean)
