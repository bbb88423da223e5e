/*
 * Gives the UI the VIP product list through productList and starts VIP subscription purchases,
 * passing both to the IPayUIService looked up through AxisService. loadProductList is
 * asynchronous: its result arrives later in productList, where null means the request failed.
 */
package com.dorvarex.velsanor.revenue.viewmodel

import android.app.Activity

import androidx.lifecycle.ViewModel

import app.log2.Log2

import service.AxisService

import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.ProductInfo

class MemberSubcribeViewModel: ViewModel() {

    companion object {
        private const val TAG = "MemberSubcribeViewModel"
    }

    val productList = SafeLiveData<ProductListResult?>()

    /**
     * Purchases are tagged IPaySource.VIP_MEMBER_DIALOG. If the service lookup returns null,
     * nothing runs and callback is never invoked.
     */
    fun subscribeMember(activity: Activity, payType: PayType, info: ProductInfo, chargeSource: ChargeSource, callback: IPayCallback<String>) {
        Log2.info(TAG, "subscribeMember $payType $chargeSource $info")
        val userGoodsService = AxisService.serviceLookup.getService(
            IPayUIService::class.java)
        userGoodsService?.payAndVipSubscript(
            activity,
            payType,
            info, chargeSource, IPaySource.VIP_MEMBER_DIALOG, callback)
    }

    fun loadProductList() {
        val userGoodsService = AxisService.serviceLookup.getService(
            IPayUIService::class.java)
        userGoodsService?.getVipItemList(object : ITurnOverResult<ProductListResult> {
            override fun onSuccess(result: ProductListResult) {
                Log2.info(TAG, "getProductList success,result:$result")
                productList.value = result
            }

            override fun onFail(code: Int, failReason: String?) {
                Log2.info(TAG, "getProductList fail,code:$code,failReason:$failReason")
                // Observers get null on failure, so they must handle null as well as a real list.
                productList.value = null
            }
        })
    }
}
