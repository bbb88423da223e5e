/*
 * Base for bottom-sheet dialog fragments that builds a titleless dialog with a transparent
 * background that outside taps cancel, and hands itself to the ILeak service when destroyed.
 * Showing works under a tag each subclass supplies: any fragment already holding that tag is
 * removed, this one is added, and pending transactions are run at once so both changes apply
 * before show returns.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ILeak
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import logging.Log
import service.AxisService

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // activity!! throws if the fragment is not attached when the dialog is created.
    return FixHeightBottomSheetDialog(activity!!, R.style.UserCardBottomDialog).apply {
      this.requestWindowFeature(Window.FEATURE_NO_TITLE)
      this.setCanceledOnTouchOutside(true)
      this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
    AxisService.getService(ILeak::class.java)?.watch(this)
  }

  /**
   * 显示DialogFragment
   */
  fun show(ctx: Context?) {
    (ctx as? FragmentActivity)?.let {
      val fragmentManager = it.supportFragmentManager
      show(fragmentManager)
    }
  }

  abstract fun getDialogTag(): String

  /**
   * manager 是弹窗跟随生命周期的
   */
  fun show(manager: FragmentManager?) {
    try {
      // A null manager throws here and lands in the catch below, so nothing is shown beyond the
      // error log.
      val transaction = manager!!.beginTransaction()
      val existsTag = manager.findFragmentByTag(getDialogTag())
      if (existsTag != null) {
        transaction.remove(existsTag).commitAllowingStateLoss()
      }
      super.show(manager, getDialogTag())
      val isExecutedState = manager.executePendingTransactions()
      Log.i(getDialogTag(), "立即执行 $isExecutedState")
    } catch (e: Exception) {
      Log.errorWithThrowable(getDialogTag(), "showDialog fail", e)
    }
  }
}
