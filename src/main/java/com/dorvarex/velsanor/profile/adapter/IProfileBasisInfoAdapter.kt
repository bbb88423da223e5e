/*
 * Defines the contract for a basic-info list: setData supplies the rows and optional user info,
 * and getItemCount reports the row count.
 */
package com.dorvarex.velsanor.profile.adapter

import app.vip2.BasisInfo
import com.velsanor.proto.nano.VelsanorUser
import java.util.ArrayList

/**
 * @Description 个人资料基本信息 adapter
 *
 */
interface IProfileBasisInfoAdapter {

    class ProfileInfoItem

    fun setData(infos: ArrayList<BasisInfo>, info: VelsanorUser.UserInfo?)

    fun getItemCount(): Int
}
