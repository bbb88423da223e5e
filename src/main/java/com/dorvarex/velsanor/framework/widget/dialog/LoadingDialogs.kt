package com.dorvarex.velsanor.framework.widget.dialog

import android.app.Activity
import android.content.Context
import com.dorvarex.velsanor.framework.util.BasicConfig

/**
 * The loading dialog ([LoadingDialogV2]) under the names callers use. Everything goes through
 * [showLoadingDialog2] / [dismissLoadingDialog2], so a context that is neither a FragmentActivity
 * nor a Fragment shows or dismisses nothing.
 */
object LoadingDialogUtils {

    @JvmStatic
    @JvmOverloads
    fun showLoadingDialog2(
        context: Context?,
        timeout: Long = 0,
        canceledOnTouchOutside: Boolean = true,
        cancellable: Boolean = true,
        showContent: String = ""
    ) = com.dorvarex.velsanor.framework.widget.dialog.showLoadingDialog2(
        context, timeout, canceledOnTouchOutside, cancellable, showContent
    )

    @JvmStatic
    fun dismissLoadingDialog2(context: Context?) =
        com.dorvarex.velsanor.framework.widget.dialog.dismissLoadingDialog2(context)

    /** Shows the loading dialog that closes itself after [timeout] ms (0: no timeout). */
    @JvmStatic
    fun showLoading(context: Context?, timeout: Long) = showLoadingDialog2(context, timeout)

    @JvmStatic
    fun dismissLoadingDialog(context: Context?) = dismissLoadingDialog2(context)

    @JvmStatic
    fun dismissLoading(context: Context?) = dismissLoadingDialog2(context)

    @JvmStatic
    fun hideLoading(context: Context?) = dismissLoadingDialog2(context)
}

fun showLoadingDialog(context: Context?) = showLoadingDialog2(context)

fun dismissLoadingDialog(context: Context?) = dismissLoadingDialog2(context)

/** Dismisses the loading dialog of the current top activity. */
fun hideLoadingDialog() = dismissLoadingDialog2(BasicConfig.getTopActivity())

/**
 * Loading dialog for a payment step: closes itself after [timeout] ms; [cancellable] decides both
 * back-key and outside-touch cancelling.
 */
fun Activity?.showLoadingForPay(timeout: Long, cancellable: Boolean) =
    showLoadingDialog2(this, timeout, canceledOnTouchOutside = cancellable, cancellable = cancellable)

fun Activity?.dismissLoadingForPay() = dismissLoadingDialog2(this)
