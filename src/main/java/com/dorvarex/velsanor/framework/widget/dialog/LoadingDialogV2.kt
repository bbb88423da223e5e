/*
 * Loading dialog that sizes itself by whether its parameter has text, plays an SVGA animation
 * decoded from assets, and dismisses itself after an optional timeout. The view is wired in
 * onDialogViewCreated, the animation is stopped and its view released in onDestroyView, and a
 * timeout coroutine is started in onStart on the lifecycle scope of the fragment.
 */
package com.dorvarex.velsanor.framework.widget.dialog

import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Log
import net.rentalor.basedialogfragment.BaseDialogFragment

open class LoadingDialogV2 : BaseDialogFragment<LoadingDialogV2Param>() {

  companion object {}

  private var progressBar: ProgressBar? = null
  private var svgaView: SVGAImageView? = null
  private var contentText: TextView? = null

  override var dialogWidth: Int = 0
  override var dialogHeight: Int = 0

  fun initView(view: View) {
    contentText = view.findViewById(R.id.content)
    if (!TextUtils.isEmpty(dialogParam?.content)){
      // Non-empty content gives a 150dp square with the text shown; otherwise 100dp with the text
      // hidden.
      dialogWidth = ScreenUtils.dp2px(150)
      dialogHeight = ScreenUtils.dp2px(150)
      contentText?.isVisible = true
      contentText?.text = dialogParam?.content
    } else {
      dialogWidth = ScreenUtils.dp2px(100)
      dialogHeight = ScreenUtils.dp2px(100)
      contentText?.isVisible = false
    }
    svgaView = view.findViewById(R.id.loading_progress)
    progressBar = view.findViewById(R.id.loading_progress_bar)
    // The animation appears only after asynchronous decoding; the plain progress bar is hidden in
    // either case.
    showSVGA()
    progressBar?.isVisible = false
    svgaView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    // With no parameter, outside taps cancel the dialog.
    dialog?.setCanceledOnTouchOutside(dialogParam?.cancelTouchOutside?.isTrue() ?: true)
  }

  override fun onDestroyView() {
    hideSVGA()
    svgaView = null
    super.onDestroyView()
  }

  override fun onStart() {
    super.onStart()
    // A timeout of zero, or no parameter, disables auto-dismiss; the value is milliseconds as
    // delay takes it.
    if (timeout > 0) {
      lifecycleScope.launch {
        delay(timeout)
        dismissSafely()
      }
    }
  }

  private val timeout: Long
    get() = dialogParam?.timeout ?: 0

  fun hideSVGA() {
    Log.i("LoadingDialogV2", "hideSVGA")
    svgaView?.stopAnimation(true)
    svgaView?.visibility = View.GONE
  }

  override fun onDialogViewCreated(view: View) {
    super.onDialogViewCreated(view)
    initView(view)
  }

  /**
   * 显示 SVGA
   */
  fun showSVGA() {
    Log.i("LoadingDialogV2", "showSVGA")
    SVGAParser(requireContext()).decodeFromAssets("dialog_loading.svga", object : SVGAParser.ParseCompletion {
      override fun onComplete(videoItem: SVGAVideoEntity) {
        // The decoded result is posted through a LifecycleHandler tied to this fragment instead of
        // being applied directly; the null-safe calls cover svgaView already cleared in
        // onDestroyView.
        LifecycleHandler(this@LoadingDialogV2).post {
          Log.i("LoadingDialogV2", "showSVGA success")
          svgaView?.visibility = View.VISIBLE
          svgaView?.videoItem = videoItem
          svgaView?.startAnimation()
        }
      }

      // Failure only logs; the view keeps whatever visibility it had.
      override fun onError() {
        Log.i("LoadingDialogV2", "showSVGA fail")
      }
    })
  }
}
