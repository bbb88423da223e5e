package com.dorvarex.velsanor.personal.userInfoCard

import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.yy.spf.proto.nano.SpfRelationshipchain

/**
 * The user card at the top of the me tab, one implementation per personal style; PersonalUserInfoView
 * creates one and pushes the data into it. Styles without a customer-service entry or VIP badge keep
 * the empty defaults.
 */
interface IPersonalUserInfoView {

    fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen)

    fun updateUserInfo(user: VelsanorUser.UserInfo)

    /** Friends, following and followers counts; null when the query failed. */
    fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?)

    fun updateCustomerService(info: Revenue.QueryCustomerServiceResp) {}

    fun upDataVip(notice: VelsanorVip.UserVipClientNotice) {}
}
