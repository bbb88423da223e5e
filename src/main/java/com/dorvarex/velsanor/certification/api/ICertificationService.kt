/*
 * Declares the certification entry points: creating and releasing a helper, starting a photo
 * check, opening the certification page and recognizing its activity. startCertification forwards
 * to toCertificationPage with DEFAULT origin and needResult false, so implementations only need to
 * supply toCertificationPage.
 */
package com.dorvarex.velsanor.certification.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yy.certify.callback.OnCertifyResult

interface ICertificationService {
    /**
     * value is the integer passed on to the certification page to choose the SDK; the service
     * below always sends CERTIFY_TYPE_TENCENT_SDK, which is 3.
     */
    enum class YYCertifyType(var value: Int) {
          /* 支付宝身份验证 */
        CERTIFY_TYPE_ALIPAYONE(1),
              /* 芝麻SDK */
        CERTIFY_TYPE_ZHIMA_SDK(2),
              /* 腾讯SDK */
        CERTIFY_TYPE_TENCENT_SDK(3),
              /* 支付宝SDK + 芝麻SDK + 腾讯SDK */
        CERTIFY_TYPE_ALL_SDK(4)}

    enum class CertificationFrom(val value: Int){
        REGISTER(0), //注册后认证
        DEFAULT(1) //注册前认证
    }


    /**
     *
     * @Description: 初始化认证Helper
     *
     */
    fun initCertifyHelper(activity: FragmentActivity,appId:String,onResult : (Boolean)->Unit)
    /**
     *
     * @Description: 释放认证Helper
     *
     */
    fun releaseCertifyHelper()
    /**
     * Implementations expect initCertifyHelper to have run first.
     */
    fun startCaldeTor(context: Context, photoUrl: String, gender: Int, type: String,callback: OnCertifyResult)
    /**
     *
     * @Description: 认证页入口
     *
     * @param certificationFrom 来自注册之前还是注册之后
     *
     */

    fun toCertificationPage(activity: Activity?,certificationFrom: CertificationFrom = CertificationFrom.DEFAULT, needResult: Boolean = false)

    /** Opens the certification page the default way (see [toCertificationPage]). */
    fun startCertification(activity: Activity?) = toCertificationPage(activity)

    /**
     * Lets callers tell the certification screen apart from other activities without depending on
     * its class.
     */
    fun isCertificationActivity(activity: Activity):Boolean

}
