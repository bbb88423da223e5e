/*
 * Shows a clickable banner for a gift, read from the desc entries bannerPic and bannerUrl.
 * updateData stores the gift and URL, then hides the view when there is no picture. Otherwise it
 * sends an event through IWellato, shows the view and loads the image. A click while the view is
 * visible and the URL is non-empty sends a second event, hands the URL to IUriService and then
 * runs the callback set through setCloseGiftBarCallback.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import log.Logger
import app.vip2.isCurrentUserMale
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.lorranex.turnover.gift.bean.GiftInfo
import service.ServiceLocator

class GiftDescriptionFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    private val TAG = "GiftDescriptionFloatView"
    private var bannerUrl = ""
    private var giftInfo: GiftInfo? = null

    /**
     * With attachToRoot true, inflate returns this view itself, so lookups through attachView
     * search the layout merged into it.
     */
    private val attachView = LayoutInflater.from(context).inflate(R.layout.revenue_gift_description_view_layout, this, true)

    private var closeCallback: (() -> Unit)? = null

    init{
        setOnClickListener { view ->
            Logger.info(TAG, "onClick $bannerUrl")
            // The visibility check matters because updateData keeps bannerUrl even when it hides
            // the view for a missing picture.
            if(!TextUtils.isEmpty(bannerUrl) && visibility == View.VISIBLE){
                //礼物栏banner点击URL跳转
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("519006", "2018", if (isCurrentUserMale()) "1" else "2", giftInfo?.name ?: "")

                ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(bannerUrl)
                closeCallback?.invoke()
            }
        }
    }

    fun updateData(giftInfo: GiftInfo?){
       this.giftInfo = giftInfo
        val bannerPic = giftInfo?.desc?.optString("bannerPic")
        bannerUrl = giftInfo?.desc?.optString("bannerUrl") ?: ""

        Logger.info(TAG, "updateData: id:${giftInfo?.propsId} bannerPic:$bannerPic bannerUrl:$bannerUrl")
        if(TextUtils.isEmpty(bannerPic)){
            visibility = View.INVISIBLE
            return
        }
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("519006", "1017", if (isCurrentUserMale()) "1" else "2", giftInfo?.name ?: "")

        visibility = View.VISIBLE
        attachView.findViewById<ImageView?>(R.id.gift_banner)?.loadImage(bannerPic)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setCloseGiftBarCallback(callback: (()->Unit)){
        closeCallback = callback
    }
}
