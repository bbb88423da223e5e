/*
 * Starts a third-party account unbind by passing the request's fields to
 * UnbindAuthActivity.launch, with the product's key as the channel and oauthUrl as the base
 * address. The anonymous toolbar callback inflates a title bar from third_layout_title: its back
 * image forwards to the activity's back listener, and its right-hand text triggers the
 * clear-and-reload listener. Cancellation is reported to listener together with the product.
 */
package tv.athena.thirdparty.impl.unbind

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.impl.web.R

/**
 * 三方账号解绑请求
 * @param product           三方产品
 * @param appId             APP的唯一ID 可使用包名
 * @param deviceId          设备唯一ID
 * @param otpTicket            用户中心提供的鉴权票据
 * @param region            区域信息
 * @param clientSys         客户端系统信息
 */
class UnbindRequest constructor(
    val product: ThirdPartyProduct,
    val appId: String,
    val deviceId: String,
    val otpTicket: String,
    val region: String,
    val clientSys: String,
    val oauthUrl: String
) {
    /**
     * Must be set before the user backs out, or the cancel goes unreported.
     */
    var listener: IThirdPartyListener? = null

    /**
     * 发起解绑请求，即第一步弹出三方解绑界面
     */
    fun startUnbind(activity: Activity) {
        UnbindAuthActivity.launch(
            activity,
            appId,
            deviceId,
            otpTicket,
            region,
            clientSys,
            channel = product.key,
            url =  oauthUrl,
            toolbarCallback = object : UnbindAuthActivity.AuthToolbarCallback {
                // Called by the activity when the title bar's back button or the system back key
                // is used.
                override fun cancel() {
                    listener?.onCancel(product)
                }

                override fun onSetupToolbar(
                    parentView: ViewGroup,
                    backClickListener: View.OnClickListener,
                    clearAuthClickListener: View.OnClickListener
                ): View {
                    val layout = LayoutInflater.from(parentView.context)
                        .inflate(R.layout.third_layout_title, parentView, false)

                    layout.findViewById<ImageView>(R.id.third_img_back).setOnClickListener {
                        backClickListener.onClick(it)
                    }
                    layout.findViewById<TextView>(R.id.third_txt_title).text = "UnBind"
                    // The right-hand text clears cookies and reloads the unbind page.
                    layout.findViewById<TextView>(R.id.third_txt_right).setOnClickListener(clearAuthClickListener)

                    return layout
                }
            }
        )
    }

    companion object
}
