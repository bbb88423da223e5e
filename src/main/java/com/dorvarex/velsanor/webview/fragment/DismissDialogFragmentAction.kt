/*
 * When invoked, dismisses the fragment found under a tag and returns the tag. A null manager or
 * tag throws IllegalArgumentException, and an unknown tag throws IllegalStateException. A fragment
 * of another type is left alone, yet the tag is still returned.
 */
package com.dorvarex.velsanor.webview.fragment

import androidx.fragment.app.FragmentManager

internal class DismissDialogFragmentAction(
    private val manager: FragmentManager?,
    private val tag: String?
) : () -> String {
    override fun invoke(): String {
        if (manager == null) {
            throw IllegalArgumentException("FragmentManager must not null")
        }

        if (tag == null) {
            throw IllegalArgumentException("Tag must not null")
        }

        val fragment = manager.findFragmentByTag(tag)

        if (fragment == null) {
            throw IllegalStateException("Can not found fragment by tag:$tag")
        }

        if (fragment is BaseDialogFragment<*>) {
            fragment.dismissDialog()
        }

        return tag
    }
}
