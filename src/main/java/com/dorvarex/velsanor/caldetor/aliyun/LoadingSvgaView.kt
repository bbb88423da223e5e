/*
 * Shows a loading indicator by inflating a vertical layout and decoding an SVGA animation from
 * assets. The image view is hidden until the decode succeeds, then shown and started on the UI
 * thread. If the decode fails, the view stays hidden and only a log line is written.
 */
package com.dorvarex.velsanor.caldetor.aliyun

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.log2.Log2
import com.dorvarex.velsanor.caldetor.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class LoadingSvgaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.dft_layout_view_loading, this, true)
        showLoadingSvga()

        // This runs right after the decode starts. Because onComplete posts its work, hiding
        // happens first and the success path makes the view visible later.
        findViewById<SVGAImageView>(R.id.loading_progress)?.run {
            visibility = GONE
            // A hardware layer is used to render the animation frames.
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    /**
     * Each call parses the asset again and restarts playback on the same image view.
     */
    fun showLoadingSvga() {
        Log2.info(TAG, "showSVGA")
        SVGAParser(context).decodeFromAssets(
            "dialog_loading.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // The post queues the view updates on the view's message queue instead of
                    // running them inside the parser callback.
                    post {
                        Log2.info(TAG, "showSVGA success")
                        findViewById<SVGAImageView>(R.id.loading_progress)?.visibility = View.VISIBLE
                        findViewById<SVGAImageView>(R.id.loading_progress)?.setVideoItem(videoItem)
                        findViewById<SVGAImageView>(R.id.loading_progress)?.startAnimation()
                    }
                }

                // No retry is made, so the image view remains GONE.
                override fun onError() {
                    Log2.info(TAG, "showSVGA fail")
                }
            })
    }
    companion object {
        const val TAG = "LoadingDialogV2"
    }
}
