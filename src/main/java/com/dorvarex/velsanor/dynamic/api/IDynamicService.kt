/*
 * Declares the dynamic module's service contract. It creates the feed and energy fragments and
 * opens the publish, detail and list screens. It gets, sets and clears one nullable cached
 * DynamicTransInfo. It fetches dynamic lists and image lists through callbacks, shows guide
 * dialogs and returns profile dynamics as an IProfileDynamicImpl.
 */
package com.dorvarex.velsanor.dynamic.api

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.dynamic.IProfileDynamicImpl
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.dorvarex.velsanor.dynamic.const_.GuideType
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

interface IDynamicService {

    fun init()

    fun newDynamicFragment(): AbsBaseFragment

    fun newEnergyFragment(): AbsBaseFragment

    fun toDynamicPublishActivity(activity: Activity)

    /**
     * The result is nullable, so callers must handle the case where nothing is cached.
     */
    fun getCachedDynamicInfo(): DynamicTransInfo?

    fun clearCachedDynamicInfo()

    fun setCachedDynamicInfo(info: DynamicTransInfo)

    /**
     * Only activity and uid are required; the defaults give fromList false, no preloaded info and
     * DYNAMIC_LIST as the source.
     */
    fun toDynamicDetailActivity(activity: Activity?, uid :Long, fromList : Boolean = false, info : SpfAsyncdynamic.DynamicShowInfo? = null, source : DynamicDetailSource = DynamicDetailSource.DYNAMIC_LIST)

    fun toDynamicListActivity(context: Context, uid: Long, title: String)

    // 请求动态列表
    fun requestDynamicList(uid: Long, page: Long, callback: (List<SpfAsyncdynamic.DynamicShowInfo>)->Unit)

    // 请求动态图片列表
    fun requestDynamicImageList(uid: Long, dynamicId : Long, callback: (List<String>)->Unit)

    /**
     * @param activity activity
     * @param type [GuideType]
     * @param title 选填
     * @param content 选填
     * @param userInfo userInfo
     */
    fun showDynamicGuideDialog(
        activity: ComponentActivity,
        type: GuideType,
        title: String? = "",
        content: String? = "",
        userInfo: VelsanorUser.UserInfo,
        otherUserInfo: VelsanorUser.UserInfo? = null
    )

    /**
     * 外部调用是否弹框逻辑
     */
    fun sendDynamicTipDialogNeed(activity: FragmentActivity)

    /**
     * 获取资料页动态
     */
    fun getProfileDynamic(uid: Long, source: Int): IProfileDynamicImpl
}
