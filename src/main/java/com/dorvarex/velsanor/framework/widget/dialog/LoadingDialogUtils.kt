/*
 * Shows and dismisses a LoadingDialogV2 through the fragment manager of the given FragmentActivity
 * or Fragment, finding the dialog by one fixed tag, so a later dismiss reaches the dialog an
 * earlier show added. Any other context, including null, is only logged.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.log2.Log2
import net.rentalor.basedialogfragment.dismissDialogFragment
import net.rentalor.basedialogfragment.showDialogFragment

/**
 * Serves as both the log tag and the fragment tag, so changing it changes how the shown dialog is
 * found again.
 */
private const val TAG = "LoadingDialogV2"

fun dismissLoadingDialog2(context: Context?) {
    Log2.info(TAG, "dismissLoadingDialog, context: $context")
    if(context is FragmentActivity){
        context.supportFragmentManager.dismissDialogFragment(TAG)
    }else if(context is Fragment){
        context.childFragmentManager.dismissDialogFragment(TAG)
    }else{
        Log2.info(TAG, "dismissLoadingDialog() error context: $context")
    }
}

/**
 * The options are packed into a LoadingDialogV2Param bundle for the dialog to read; by default
 * there is a timeout of 0, an empty text, and the dialog can be cancelled.
 */
fun showLoadingDialog2(context: Context?, timeout : Long = 0, canceledOnTouchOutside: Boolean = true, cancellable: Boolean = true, showContent: String = "") {
    Log2.info(TAG, "showLoadingDialog, context: $context")
    if (context is FragmentActivity) {
        context.showDialogFragment(context.supportFragmentManager, LoadingDialogV2::class.java, TAG, LoadingDialogV2Param(showContent, timeout, cancelTouchOutside = canceledOnTouchOutside, cancelable = cancellable).toBundle())
    } else if (context is Fragment) {
        context.showDialogFragment(context.childFragmentManager, LoadingDialogV2::class.java, TAG, LoadingDialogV2Param(showContent, timeout, cancelTouchOutside = canceledOnTouchOutside, cancelable = cancellable).toBundle())
    } else {
        Log2.info(TAG, "showLoadingDialog() error context: $context")
    }
}
