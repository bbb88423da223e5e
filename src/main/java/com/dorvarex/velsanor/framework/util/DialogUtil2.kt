/*
 * Shows a dialog fragment of the given class through the fragment manager of the host passed as
 * context and returns the Result of that call. An activity host uses its supportFragmentManager,
 * and the tag, bundle and source fragment are passed through unchanged.
 */
package com.dorvarex.velsanor.framework.util

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.kittinunf.result.Result
import net.rentalor.basedialogfragment.BaseDialogFragment
import net.rentalor.basedialogfragment.DialogParam
import net.rentalor.basedialogfragment.showDialogFragment
import app.log2.Log2

class DialogUtil2 {
    companion object {
        fun <T : BaseDialogFragment<P>, P : DialogParam> showDialog(context: Context?, fragmentClass: Class<T>?,
                                          tag: String?, bundle: Bundle? = null, sourceFragment: Fragment? = null) : Result<String, Exception> {
            val it = context
            return when (it) {
                is FragmentActivity -> showDialogFragment(it, it.supportFragmentManager, fragmentClass, tag, bundle, sourceFragment)

                is Fragment -> {
                    it.showDialogFragment(it.childFragmentManager, fragmentClass, tag, bundle, sourceFragment)
                }
                else -> {
                    // A null context also reaches this branch, and the caller gets a Failure back
                    // rather than a thrown exception.
                    Log2.info(tag ?: "", "showLoadingDialog() error context: $it")
                    Result.Failure(RuntimeException("dialog context error!"))
                }
            }
        }
    }
}
