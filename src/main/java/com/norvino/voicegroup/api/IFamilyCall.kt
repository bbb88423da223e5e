/*
 * Declares what the voice group module needs from the host side. Its calls cover navigation (H5
 * pages, user cards, recharge, publishing dynamics, audio rooms), content returned as a View or
 * Fragment, picking and cropping photos, and data lookups. Picking and cropping come in Activity
 * and Fragment overloads; the Activity versions deliver results to onActivityResult under the
 * requestCode passed in. Async work reports back through the callback interfaces IUploadResult,
 * IPropInfoResult, IChargeResult and IApprenticeResult, or through Flows and the suspend
 * getBalance. getPropById returns directly and getPropByIdAsync uses a callback. Only
 * getAppWebviewAndLoad has a default body, which returns null, so implementers may leave it out.
 */
package com.norvino.voicegroup.api

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norvino.voicegroup.bean.GroupChatInviteIMData
import com.norvino.voicegroup.callback.IApprenticeResult
import com.norvino.voicegroup.callback.IChargeResult
import com.norvino.voicegroup.callback.IPropInfoResult
import com.norvino.voicegroup.callback.IUploadResult
import family.PropInfo
import kotlinx.coroutines.flow.Flow

/**
 * 语音群组内部调用其他模块接口提供类
 */
interface IFamilyCall {

    /**
     * 打开H5 Activity
     */
    fun openH5(context: Activity, params: String)

    /**
     * 上报事件
     */
    fun reportEvent(reportName: String, list: List<String>?)

    /**
     * 充值
     */
    fun toRecharge(context: Context, diamond: Int, caller: IChargeResult)

    /**
     * 是否男性
     */
    fun isMale(): Boolean

    /**
     * 是否隐藏在线用户列表
     */
    fun hideOnlineUserView(): Boolean

    /**
     * 跳转用户信息
     */
    fun openUserCardInfo(
        activity: AppCompatActivity,
        uid: Long,
        from: String?,
        extra: String?,
        extra2: String
    )

    /**
     * 拉起选择相册并返回，需要在onActivityResult中处理结果
     */
    fun photoSelectActivityForResult(context: Activity, requestCode: Int, app: Boolean)

    /**
     * 拉起图片裁剪页面，需要在onActivityResult中处理结果
     */
    fun cutImageActivityForResult(context: Activity, url: String, requestCode: Int)

    /**
     * 图片上传接口
     */
    fun uploadImg(context: Context, path: String, caller: IUploadResult)

    /**
     * 道具feature view
     */
    fun getFeaturesVoiceView(context: Context): View?

    /**
     * 跳转个人信息页面
     */
    fun openUserOnfoAcitivty(context: Context, uid: Long)

    /**
     * 是否显示语音礼物入口
     */
    fun showGiftEntrance(): Boolean

    /**
     * 道具礼物板块
     */
    fun getGiftPanel(groupId: String): Fragment

    /**
     * 初始化家族道具列表
     */
    fun initFamilyPropsList()

    /**
     * 动态板块
     */
    fun getDynamicPanel(groupId: String): Fragment?

    /**
     * 未读数
     */
    fun getUnReadNum(): Int

    /**
     * 新手引导
     */
    fun useNewGuide(): Boolean

    /**
     * 刷新动态列表
     */
    fun refreshDynamic(context: Fragment)

    /**
     * 删除弹窗，下次可以继续弹窗
     */
    fun clearMentoringWebDialog()

    /**
     * 显示师徒网页弹窗
     */
    fun showMentoringWebDialog(context: Context?, url: String?)

    /**
     * 动态列表回到顶部
     */
    fun scrollTopDynamic(context: Fragment)

    /**
     * 跳转到发表动态页面
     */
    fun toPublishDynamic(context: Activity)

    /**
     * 群回放
     */
    fun getPlayback(): IPlayback

    /**
     * 风控检查
     */
    fun doRiskCheckHf(hf: Long)

    /**
     * 启动直播间
     */
    fun enterAudioRoom(context: Context, ownerId:Long, sid: Long, ssid: Long)

    /**
     * 发送邀请IM消息
     */
    fun sendInviteIM(context: Context,data: GroupChatInviteIMData)

    /**
     * 获取AppWebView并加载url
     */
    fun getAppWebviewAndLoad(context: Context, url: String): View? = null

    /**
     * 获取AppWebViewFragment并加载url
     */
    fun getAppWebViewFragmentAndLoad(context: Context, url: String): Fragment?

    /**
     * 检查是否需要实名认证或绑定手机
     */
    fun checkNeedVerifiedOrBindPhone(context: Context): Boolean

    /**
     * 绑定的手机情况
     */
    fun getBindPhoneState(): Int

    /**
     * 拉起选择相册并返回
     */
    fun photoSelectActivityForResult(
        fragment: Fragment,
        requestCode: Int,
        app: Boolean
    )

    /**
     * 拉起图片裁剪页面
     */
    fun cutImageActivityForResult(fragment: Fragment, url: String, requestCode: Int)

    /**
     * 语音 根据物品id获取道具
     */
    fun getPropById(propId: Long, reallyPropId: Long, expand: String?): PropInfo?

    /**
     * 语音 根据物品id获取道具异步
     */
    fun getPropByIdAsync(
        propId: Long,
        reallyPropId: Long,
        expand: String?,
        caller: IPropInfoResult
    )

    /**
     * Takes the Activity to act in, a numeric code, its message and a string map of extra fields,
     * and returns nothing, so the implementation must handle any outcome itself. All parameters
     * are non-null, so callers with no extra fields must pass an empty map rather than null.
     */
    fun handlerHummerErrorBiz(
        context: Activity,
        code: Int,
        retMsg: String,
        body: Map<String, String>
    )

    /**
     * 跳转绑定手机
     */
    fun toBindPhone()

    /**
     * 拜师申请
     */
    fun apprenticeRequest(
        context: Context,
        uid: String,
        caller: IApprenticeResult?
    )

    /**
     * 闪照流
     */
    fun flashPicPreviewFlow(): Flow<Pair<String, String>>?

    fun getBalanceFlow(): Flow<Long>?

    suspend fun getBalance(): Long

    /**
     * 图片预览
     */
    fun flashPicPreview(context: Context, small: String?, big: String?, module: String)
}
