/*
 * Shows guard status between two users in one of two modes, chosen by the remaining guard time.
 * While time is left, it plays a wing animation that is downloaded and decoded off the main thread
 * with both avatars inserted. It also shows a remaining-time line that can carry an arrow and a
 * tap callback. With no time left, or no level at all, it shows the two avatars and a heart
 * instead.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.log2.Log2
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.util.StoreService
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import service.AxisService
import tv.athena.util.taskexecutor.runOnBackground
import trycatch.TryCatchUtils
import java.net.URL

class MutualGuardStateView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){
    /**
     * Called after the tracking event when the remaining-time text is tapped; while null, a tap
     * only sends the event.
     */
    var targetGuardMeInfoListener: (() -> Unit)? = null
    val TAG = "MutualGuardStateView"

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_guart_state_mutual,this)

    }

    fun setData(myAvatarUrl: String?, hisAvatarUrl: String?, level: Guard.CurrGuardLevel?, hideArrow: Boolean) {
        // A null level counts as 0 ms, so only a positive leftMills selects the wing branch.
        if ((level?.leftMills ?: 0L) > 0) {
            (level?.wingResource)?.let {
                loadWingSvga(findViewById<SVGAImageView>(R.id.svga_guard_test), it, myAvatarUrl, hisAvatarUrl)
            }

            findViewById<TypeCompatTextView>(R.id.tv_guard_remainder).setVisible()

            // Fills the string resource's placeholder with leftMills as formatted by
            // StoreService.formatTime.
            findViewById<TypeCompatTextView>(R.id.tv_guard_remainder)?.text = String.format(
                    AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_guard_remainder_time),
                    StoreService.formatTime(level?.leftMills ?: 0L)
            )
            if(!hideArrow) {
                val offBtn = resources.getDrawable(R.drawable.new_invite_guard_arrow)
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without this the arrow would have empty bounds and not
                // appear.
                offBtn.setBounds(
                        0, 0, offBtn.minimumWidth, offBtn.minimumHeight
                )


                findViewById<TypeCompatTextView>(R.id.tv_guard_remainder)?.setCompoundDrawables(null, null, offBtn, null)


                // The handler is attached only when the arrow is shown, so with hideArrow true
                // this call adds no tap behaviour.
                findViewById<TypeCompatTextView>(R.id.tv_guard_remainder)?.setOnClick {
                    AxisService.INSTANCE.getService(IWellato::class.java)?.sendEvent("516013", "0009")

                    targetGuardMeInfoListener?.invoke()
                }
            }
        }else {
            //互相守护
            findViewById<CircleImageView>(R.id.iv_mutual_my_avatar).setVisible()
            findViewById<CircleImageView>(R.id.iv_mutual_his_avatar).setVisible()
            findViewById<ImageView>(R.id.iv_mutual_guard_heart).setVisible()

            GlideUtilsKt.loadImage(findViewById<CircleImageView>(R.id.iv_mutual_my_avatar), myAvatarUrl)
            GlideUtilsKt.loadImage(findViewById<CircleImageView>(R.id.iv_mutual_his_avatar), hisAvatarUrl)
        }
    }

    fun loadWingSvga(wingSvga: SVGAImageView?, svgaUrl: String, avatarUrl: String?, targetAvatarUrl: String?) {
        if (context == null) {
            return
        }
        TryCatchUtils.tryCatch({
            val parser = SVGAParser(context)
            // A malformed svgaUrl throws here, before any background work starts, and the handler
            // below catches and logs it.
            val url = URL(svgaUrl)
            // Decoding from the URL runs on a background thread, and the thread is logged to show
            // which one it is.
            runOnBackground({
                Log2.info(TAG, "setSVGAImage() thread is: " + Thread.currentThread())
                parser.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {

                        wingSvga.setVisible()

                        val dynamicItem = SVGADynamicEntity()
                        val drawable = SVGADrawable(videoItem, dynamicItem)
                        // Each non-empty avatar URL fills the animation's image slot keyed
                        // userhead1 or userhead2; a null or empty URL leaves that slot as the file
                        // has it.
                        if (!avatarUrl.isNullOrEmpty()) dynamicItem.setDynamicImage(avatarUrl, "userhead1")
                        if (!targetAvatarUrl.isNullOrEmpty()) dynamicItem.setDynamicImage(targetAvatarUrl, "userhead2")
                        wingSvga?.setImageDrawable(drawable)
                        wingSvga?.startAnimation()
                    }
                    // On failure only a log line is written, and the view keeps whatever it showed
                    // before.
                    override fun onError() {
                        Log2.info(TAG, "loadSvga failure $svgaUrl")
                    }
                })
            })
        }) { e ->
            Log2.errorWithThrowable(TAG, "parse svga error", e)
        }
    }
}
