/*
 * Offers top-level functions that show and dismiss BaseDialogFragment instances by tag, each
 * returning the tag inside a Result. Null inputs fail through requireNotNull or checkNotNull, and
 * Result.of turns those and any other exception into a failure instead of throwing. Showing reuses
 * a fragment already registered under the tag and calls showSafely only when that fragment is not
 * yet added.
 */
@file:JvmName("BaseDialogFragmentKt")

package net.rentalor.basedialogfragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.github.kittinunf.result.Result
import net.slog.SLogger
import net.slog.SLoggerFactory

/**
 * Also used by BaseDialogFragment to log its failures.
 */
val logger: SLogger = SLoggerFactory.getLogger("BaseDialogFragment")

fun <T : BaseDialogFragment<P>, P : DialogParam> showDialogFragment(
        context: Context?,
        manager: FragmentManager?,
        fragmentClass: Class<T>?,
        tag: String?,
        bundle: Bundle? = null,
        sourceFragment: Fragment? = null): Result<String, Exception> = Result.of {
    requireNotNull(context) { "context must not null" }
    requireNotNull(manager) { "FragmentManager must not null" }
    requireNotNull(fragmentClass) { "Class must not null" }
    requireNotNull(tag) { "Tag must not null" }

    // A fragment already under the tag is reused. Otherwise the class is instantiated by name,
    // which needs a public no-argument constructor.
    val dialogInstance = (manager.findFragmentByTag(tag)
            ?: Fragment.instantiate(context, fragmentClass.name)) as T

    // A given bundle replaces the arguments of a reused fragment; with no bundle, its arguments
    // are kept.
    bundle?.let { dialogInstance.arguments = bundle }

    //检查是否设置了目标fragment
    sourceFragment?.let { dialogInstance.setTargetFragment(sourceFragment, 88000) }

    //判断了fragment是否已经启动
    if (!dialogInstance.isAdded) {
        // Example: calling twice with tag "x" shows the dialog once; the second call finds the
        // added fragment and just returns "x".
        dialogInstance.showSafely(manager, tag)
    }
    tag
}


fun dismissDialogFragment(manager: FragmentManager?, tag: String?): Result<String, Exception> = Result.of {
    requireNotNull(manager) { "FragmentManager must not null" }
    requireNotNull(tag) { "Tag must not null" }

    val dialogInstance = manager.findFragmentByTag(tag)
    // A tag with no fragment gives a failure result.
    checkNotNull(dialogInstance) { "Can not found fragment by tag:$tag" }

    (dialogInstance as? BaseDialogFragment<*>)?.dismissSafely()
    // A fragment under the tag that is not a BaseDialogFragment is left shown, yet the tag is
    // still returned as success.
    tag
}

/** [showDialogFragment] called on the context that hosts the dialog. */
@JvmName("showDialogFragmentFrom")
fun <T : BaseDialogFragment<P>, P : DialogParam> Context.showDialogFragment(
        manager: FragmentManager?,
        fragmentClass: Class<T>?,
        tag: String?,
        bundle: Bundle? = null,
        sourceFragment: Fragment? = null): Result<String, Exception> =
        showDialogFragment(this, manager, fragmentClass, tag, bundle, sourceFragment)

/** [dismissDialogFragment] on the manager that holds the dialog. */
@JvmName("dismissDialogFragmentFrom")
fun FragmentManager.dismissDialogFragment(tag: String?): Result<String, Exception> =
        dismissDialogFragment(this, tag)
