/*
 * Shows a BaseDialogFragment subclass under a tag and returns the tag in a Result, or a Failure
 * for a null argument or any thrown exception. A fragment already registered under the tag is
 * reused instead of a new instance. A given bundle replaces its arguments, and a source fragment
 * becomes its target. safeShow runs only when the fragment isn't added yet.
 */
@file:JvmName("BaseDialogFragmentKt")

package com.dorvarex.velsanor.webview.fragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.github.kittinunf.result.Result
import net.rentalor.basedialogfragment.DialogParam

fun <T : BaseDialogFragment<P>, P : DialogParam> showDialogFragment(
    context: Context?,
    manager: FragmentManager?,
    fragmentClass: Class<T>?,
    tag: String?,
    bundle: Bundle? = null,
    sourceFragment: Fragment? = null
)
        = Result.of<String, Exception> {
    if (context == null) {
        throw IllegalArgumentException("context must not null")
    }
    if (manager == null) {
        throw IllegalArgumentException("FragmentManager must not null")
    }

    if (fragmentClass == null) {
        throw IllegalArgumentException("Class must not null")
    }

    if (tag == null) {
        throw IllegalArgumentException("Tag must not null")
    }

    val fragment = manager.findFragmentByTag(tag)
    val dialogFragment = ( fragment
        ?:Fragment.instantiate(context, fragmentClass.name)) as BaseDialogFragment<*>
    bundle?.apply {
        dialogFragment.arguments = this
    }
    sourceFragment?.let {
        dialogFragment.setTargetFragment(it, 88000)
    }
    if (!dialogFragment.isAdded) {
        dialogFragment.safeShow(manager, tag)
    }

    tag
}
