/*
 * Implements IShareService with two entry points. shareRequest checks through isProductInstalled
 * that the target app exists, maps the product to a channel code with toChannelCode, reports
 * channel, gender and identity through IWellato, then starts ShareImpl. doShare hands everything
 * straight to ShareDispatcher.show3 with no install check or report. No state is kept between
 * calls.
 */
package share

import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.PackageUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.share.ShareDispatcher
import com.dorvarex.velsanor.share.ShareImpl
import com.dorvarex.velsanor.share.api.IShareService
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import profile.cover.ProfileCover
import androidx.fragment.app.FragmentActivity
import service.AxisService
import tv.athena.annotation.ServiceRegister
import tv.athena.share.api.ShareProduct
import java.util.HashMap

@ServiceRegister(serviceInterface = IShareService::class)
class ShareServiceImpl : IShareService {

    companion object {}

    override fun shareRequest(activity: FragmentActivity,
                              product: ShareProduct,
                              data: ShareData?,
                              profileCover: ProfileCover?,
                              callBack: OnResultCallBack<ShareProduct>) {
        if(isProductInstalled(product)) {
            val channel = toChannelCode(product)
            // A null cover or null gender both become 0; identity below follows the same rule.
            val vgender = profileCover?.gender?:0

            val videntity = profileCover?.identity?:0

            // The report uses keys key1, key2 and key4, all values as strings, for example channel
            // 4, gender 0, identity 0.
            val map = HashMap<String, String>()
            map["key1"] = channel.toString()
            map["key2"] = vgender.toString()
            map["key4"] = videntity.toString()
            // When IWellato is not registered the report is skipped silently and sharing still
            // starts.
            AxisService.getService(IWellato::class.java)?.sendEvent("20704", "0003", map)
            // The cover URL is passed as null when no ProfileCover is given.
            ShareImpl().startShare(activity, product, profileCover?.coverUrl, callBack, data)
        } else {
            // Reached only for WeChat or QQ targets whose app is missing, after isProductInstalled
            // has already shown a toast.
            Log2.info("SharService", "shareRequest() no share app installed")
        }
    }

    /**
     * Matches on product.key, for example INSTAGRAM gives 4. TWITTER and SNAPCHAT both give 2, and
     * any product not listed keeps the default 6.
     */
    fun toChannelCode(product: ShareProduct) : Int {
        var ret = 6
        if(product.key == ShareProduct.FACEBOOK.key) {
            ret = 1
        } else if(product.key == ShareProduct.TWITTER.key) {
            ret = 2
        } else if(product.key == ShareProduct.SNAPCHAT.key) {
            ret = 2
        } else if(product.key == ShareProduct.INSTAGRAM.key) {
            ret = 4
        } else if(product.key == ShareProduct.WHATSAPP.key) {
            ret = 5
        }
        return ret
    }

    /**
     * Returns false only for the two WeChat products without WeChat installed or for QQ without
     * QQ, showing a toast as a side effect. Every other product returns true without any check.
     */
    fun isProductInstalled(product: ShareProduct) : Boolean {

        if(product == ShareProduct.WECHAT_FRIENDS || product == ShareProduct.WECHAT_MOMENTS) {
            if(!PackageUtil.isWeChatInstalled()) {
                ToastUtil.showShortToast(AppContextHolder.getString(R.string.app_not_installed))
                return false
            }
        } else if(product == ShareProduct.QQ) {
            if(!PackageUtil.isQQInstalled()) {
                ToastUtil.showShortToast(AppContextHolder.getString(R.string.app_not_installed))
                return false
            }
        }

        return true
    }

    override fun doShare(
        context: FragmentActivity,
        data: ShareData?,
        cover: ProfileCover?,
        callBack: OnResultCallBack<ShareProduct>) {
        // Delegates directly, so no install check, channel report or ShareImpl call happens on
        // this path.
        ShareDispatcher.show3(context, data, cover, callBack)
    }
}
