/*
 * Shows a frameless popup with one static image or SVGA animation taken from a PIC_URL argument,
 * and reports taps on its content or its close button. onCreateView inflates the layout, then
 * onViewCreated calls initViews, which reads PIC_URL and SKIP_URL, shows the matching view and
 * wires both clicks. onStart and onStop then play and pause the SVGA view when picUrl contains
 * "svga", relying on initViews having set picUrl first. Either tap runs its optional listener
 * before dismissing.
 */
package com.dorvarex.velsanor.framework.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.ImageLoader as imageLoader
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.opensource.svgaplayer.SVGAImageView

open class CommonImageDialog : BaseDialog() {

    companion object {
        /**
         * The listener runs before dismiss, and a null listener still dismisses.
         */
        private fun onCloseClick(v: View, dialog: CommonImageDialog) {
            dialog.closeListener?.onClick(v)
            dialog.dismiss()
        }

        private fun onContentClick(v: View, dialog: CommonImageDialog) {
            dialog.contentListener?.onClick(v)
            dialog.dismiss()
        }
    }

    /**
     * These are plain fields, so they are lost if the fragment is recreated; only the arguments
     * bundle is read again in initViews.
     */
    var contentListener: View.OnClickListener? = null
    var closeListener: View.OnClickListener? = null

    var picUrl: String = ""
    var skipUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.theme_popupdialog_style)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Outside taps do not dismiss, leaving the close and content taps as the shown ways
            // out.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Any URL containing "svga" anywhere, such as in a path segment, takes the SVGA route,
        // matching the check in initViews.
        if (picUrl.contains("svga")) {
            SvgaUtil.playSvga(requireView().findViewById(R.id.iv_act_svga), picUrl)
        }
    }

    override fun onStop() {
        super.onStop()
        if (picUrl.contains("svga")) {
            view?.findViewById<SVGAImageView>(R.id.iv_act_svga)?.pauseAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun initViews() {
        Log2.info(TAG, "initViews arguments:$arguments")
        arguments?.let {
            // When arguments is null, picUrl and skipUrl keep whatever was set on the fields
            // directly.
            picUrl = it.getString("PIC_URL", "")
            skipUrl = it.getString("SKIP_URL")
        }
        if (picUrl.contains("svga")) {
            view?.findViewById<ImageView>(R.id.iv_act_pic)?.isVisible = false
            view?.findViewById<SVGAImageView>(R.id.iv_act_svga)?.isVisible = true
        } else {
            view?.findViewById<ImageView>(R.id.iv_act_pic)?.isVisible = true
            view?.findViewById<SVGAImageView>(R.id.iv_act_svga)?.isVisible = false
            // Loads into the plain image view at 300 by 340 dp, converted to pixels.
            imageLoader.loadImageSimple(view?.findViewById(R.id.iv_act_pic), picUrl, dpToPx(300), dpToPx(340))
        }
        // The whole content frame is the tap target, and the clicked frame is passed on to
        // contentListener.
        view?.findViewById<FrameLayout>(R.id.fl_act_content)?.setOnClickListener { onContentClick(it,this) }

        view?.findViewById<ImageView>(R.id.iv_act_close)?.setOnClickListener { onCloseClick(it,this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_common_image_dialog, container, false)
    }

    override fun getDialogTag(): String {
        return TAG
    }
}
