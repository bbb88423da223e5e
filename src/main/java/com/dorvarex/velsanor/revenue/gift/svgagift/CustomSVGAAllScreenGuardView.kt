/*
 * Full-screen guard animation variant: fills the SVGA's text and image layers from GuardInfo,
 * sizes the player to three quarters of the screen width and centers it. On skip it reports an
 * event before passing the URL to IUriService. Every text key starts from the same bold, size-22,
 * left-aligned base paint and may add its own color.
 */
package com.dorvarex.velsanor.revenue.gift.svgagift

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.view.Gravity
import android.widget.FrameLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.GuardInfo
import com.dorvarex.velsanor.revenue.svgagift.widget.SVGAGuardView
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity
import service.ServiceLocator
import tv.athena.util.common.ScreenUtils
import trycatch.TryCatchUtils

class CustomSVGAAllScreenGuardView(mManager: SVGAManager?) : SVGAGuardView(mManager) {



    override fun onSkip(url: String) {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30400", "0001")
        ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(url)
    }

    override fun configureDynamic(info: GuardInfo, dynamicItem: SVGADynamicEntity) {
        val textPaint = TextPaint()
        // Each text key gets its own copy of this paint, so a color set for one key does not carry
        // over to the others.
        textPaint.textSize = 22f//设置字体大小
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.typeface = Typeface.DEFAULT_BOLD

        info.textMap?.let {
            it.keys.forEach { key ->
                val keyPaint = TextPaint(textPaint)
                // Color.parseColor throws on a malformed string; inside tryCatch that only leaves
                // this key at the base paint's color, and its text is still set below.
                TryCatchUtils.tryCatch({
                    it[key]?.color?.let { color -> keyPaint.color = Color.parseColor(color) }
                })
                // A key whose entry or text is null gets an empty string rather than being
                // skipped.
                dynamicItem.setDynamicText(it[key]?.text ?: "", keyPaint, key)
            }
        }

        info.urlMap?.let { urlMap ->
            urlMap.keys.forEach {
                val image = urlMap[it] ?: ""
                // Null or empty URLs set no dynamic image for that key.
                if (image.isNotEmpty()) {
                    dynamicItem.setDynamicImage(image, it)
                }
            }
        }
    }

    override fun provideDataType(): SVGAType {
        return SVGAType.GUARD_ALLSCREEN
    }

    override fun adjustLayout(
        videoItem: SVGAVideoEntity,
        info: GuardInfo,
        params: FrameLayout.LayoutParams
    ) {
        params.width = (ScreenUtils.getScreenWidth() * 3 / 4)
        // Height follows the video's aspect ratio. A 1080 px screen gives width 810, and a
        // 750x1334 video then gives 810*1334/750 = 1440 after truncation. Without positive
        // dimensions, height falls back to three quarters of the screen height.
        if (videoItem.videoSize.width > 0 && videoItem.videoSize.height > 0) {
            params.height = (params.width * videoItem.videoSize.height / videoItem.videoSize.width).toInt()
        } else {
            params.height = (ScreenUtils.getScreenHeight() * 3 / 4)
        }
        params.gravity = Gravity.CENTER
    }
}
