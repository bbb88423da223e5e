/*
 * Holds the registration profile state and submits it. A chosen avatar image is uploaded through
 * UploadUtil, and the result is posted to mHeadUrlLiveData. The birthday is kept both as LiveData
 * and as a Calendar. loginSuccessReq2 gathers the fields into a UserInfo and reports login success
 * to IUserService with token, registerType and region. On both outcomes it logs in through Auth
 * and posts a code and message to resultLiveData.
 */
package com.dorvarex.velsanor.login.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.FileUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.util.BirthdayCalendar
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService
import java.util.Calendar
import java.util.Date
import java.util.UUID

class ConfirmInfoViewModel : ViewModel() {

    companion object {
        private const val TAG = "ConfirmInfoViewModel"
    }

    /**
     * Every value posted by this class has isUserOpt set to true.
     */
    @DontProguardClass
    data class HeadUrlData(val isUserOpt: Boolean, val headUrl: String)

    /**
     * 年龄。
     */
    var age = 0

    /**
     * 注册渠道，登录成功请求时上报。
     */
    var registerType = 0

    /**
     * 用户是否接受了协议。
     */
    var isProtocolAccepted = false

    /**
     * 头像是否上传成功。
     */
    var isAvatarUploaded = false
    var uno = 0L

    /**
     * 生日。
     */
    var birthday = SafeLiveData<Date>()
    /**
     * Stays null until refreshBirthdayCalendar runs; setBirthday changes it only when it already
     * exists.
     */
    var birthdayCalendar: Calendar? = null
    /**
     * This text is what refreshBirthdayCalendar parses, so this default is used until a caller
     * replaces it.
     */
    var birthDateText: String = "1990-01-01"

    /**
     * 用户唯一标识。
     */
    var uid = 0L

    var sourceType = 0

    /**
     * 用户昵称。
     */
    var nickName: String = ""

    /**
     * 用户头像。
     */
    var mHeadUrlLiveData: SafeLiveData<HeadUrlData> = SafeLiveData()

    /**
     * 登录成功请求使用的 Token。
     */
    var token: String = ""

    /**
     * 登录结果。
     */
    var resultLiveData: SafeLiveData<Pair<Int, String>> = SafeLiveData()

    /**
     * 加载中显示。
     */
    val loadingLiveData: SafeLiveData<Boolean> = SafeLiveData()

    /**
     * 区域编码。
     */
    var region: String = ""

    /**
     * 标签列表
     */
    var tagList: List<String> = mutableListOf()

    /**
     * 照片列表
     */
    var photoList: List<String> = mutableListOf()

    /**
     * 用户性别
     */
    var gender = 1

    /**
     * 找对象类型
     */
    var datingGender = 0


    /**
     * Rebuilds the calendar from birthDateText through BirthdayCalendar.getAdultBirthdayCalendar.
     * With postValue false, callers can prepare the calendar without notifying birthday observers.
     */
    fun refreshBirthdayCalendar(postValue: Boolean) {
        birthdayCalendar = BirthdayCalendar.getAdultBirthdayCalendar(birthDateText)
        if (postValue) {
            birthday.value = birthdayCalendar?.time
        }
    }

    /**
     * 更新HeadUrl。
     */
    fun updateMyHeadUrl(imageFilePath: String) {
        Log2.info(TAG, "updateMyHeadUrl imageFilePath:$imageFilePath")
        loadingLiveData.value = true

        // The path argument is the uid as text, and the name is a random UUID plus the extension.
        // For example, if getFileExtension yields "png", the name is "<uuid>.png"; an empty
        // extension leaves the bare UUID.
        val path = uid.toString()
        val fileName = UUID.randomUUID().toString()
        val ext = FileUtil.getFileExtension(imageFilePath)
        Log2.info(TAG, "path:$path, fileName:$fileName, ext:$ext")
        UploadUtil.getInstance().uploadFileWithNames(imageFilePath, path, if (ext.isNotEmpty()) "$fileName.$ext" else fileName, object : UploadUtil.UploadCallBack {
            override fun onFail() {
                Log2.info(TAG, "updateMyHeadUrl onFail")
                loadingLiveData.value = false
                // Failure still posts data, keeping any url uploaded before, so observers can restore the avatar;
                // the local file is deleted on both outcomes.
                mHeadUrlLiveData.value = HeadUrlData(true, mHeadUrlLiveData.value?.headUrl ?: "")
                FileUtil.deleteQuietly(imageFilePath)
                ToastUtil.showToastRes(R.string.login_upload_photo_fail)
            }

            override fun onSuccess(url: String?) {
                Log2.info(TAG, "updateMyHeadUrl onSuccess url:$url")
                loadingLiveData.value = false
                FileUtil.deleteQuietly(imageFilePath)
                // A null url becomes ""; isAvatarUploaded is set only on this success path.
                mHeadUrlLiveData.value = HeadUrlData(true, url ?: "")
                isAvatarUploaded = true
            }
        })
    }

    fun setBirthday(date: Date) {
        // If no calendar exists yet, only the LiveData changes, and birthdayCalendar stays null.
        birthdayCalendar?.time = date
        birthday.value = date
    }

    /** Random avatars of the profile page: the shuffled lists and the next position in each. */
    var maleAvatarList: List<String> = ArrayList()
    var femaleAvatarList: List<String> = ArrayList()
    var maleAvatarIndex = 0
    var femaleAvatarIndex = 0

    /** True once the identity gate of the registration passed. */
    var realIdentifyPassed = false
        private set

    fun submitRegisterRealIdentify() {
        realIdentifyPassed = true
    }

    /** Registers the user with the profile filled in on the page. */
    fun submitRegister() = loginSuccessReq2()

    fun loginSuccessReq2() {

        // Observers see loading as soon as the request starts; only the failure callback sets it
        // back to false.
        loadingLiveData.value = true

        val userInfo = VelsanorUser.UserInfo()
        userInfo.uid = uid
        userInfo.uno = uno
        userInfo.nickName = nickName
        userInfo.country = DeviceUtil.getCountry()
        // Falls back to "" when no avatar was ever posted.
        userInfo.avatarUrl = mHeadUrlLiveData.value?.headUrl ?: ""
        // birthday must hold a date before submitting; otherwise the !! throws
        // NullPointerException before any request is sent.
        userInfo.birthday = birthday.value?.time!!
        userInfo.gender = gender
        userInfo.datingGender = datingGender
        Log2.info(TAG, "loginSuccessReq() user's avatarUrl is: ${userInfo.avatarUrl} datingGender : $datingGender")

        // Read once, before the request, so both callbacks log in with the same login method.
        val loginMethodType = AccountManager.loggedInAccount.loginMethod

        //上报登录成功，回调中更新登录信息。
        AxisService.serviceLookup.getService(IUserService::class.java)?.loginSuccess(
            userInfo,
            token,
            object : IDataCallback<VelsanorUser.UserInfo> {
                // Even on failure, the user is logged in through Auth with an empty nickname and
                // avatar. A failure event is reported, and the server's code and description are
                // posted.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Log2.error(TAG, "onDataNotAvailable() errorCode is: $errorCode, desc is: $desc")
                    Auth.loginWithProfile(uid, uno, "", "", true, loginMethodType)
                    AxisService.serviceLookup.getService(IWellato::class.java)?.reportDeviceOnly("REGISTER_SHOW_THEN_REGISTER_FAIL")
                    resultLiveData.value = Pair(errorCode, desc)
                    loadingLiveData.value = false
                }

                // The nickname falls back to the uid as text, e.g. uid 1001 with an empty nickname
                // logs in as "1001". The returned profile is cached, and (0, "") signals success
                // to observers.
                override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                    Log2.info(TAG, "onDataLoaded() Jump Home, result is: $result")
                    AxisService.serviceLookup.getService(IWellato::class.java)?.reportDeviceOnly("REGISTER_SHOW_THEN_REGISTER_SUCCESS_DEVICE_ONLY")
                    Auth.loginWithProfile(
                        userInfo.uid,
                        userInfo.uno,
                        if (TextUtils.isEmpty(userInfo.nickName)) userInfo.uid.toString() else userInfo.nickName,
                        userInfo.avatarUrl,
                        true,
                        loginMethodType
                    )
                    AxisService.serviceLookup.getService(IUserService::class.java)?.saveUserInfoToCache(result)
                    resultLiveData.value = Pair(0, "")
                }
            },
            registerType,
            true,
            region
        )
    }

    /**
     * Reads the REGISTER_FEMALE_DEFAULT_AVATAR flag from AppConfigV2 on each call.
     */
    fun shouldUseFemaleDefaultAvatar(): Boolean {
        return AppConfigV2.getBoolean(AppConfigKey.REGISTER_FEMALE_DEFAULT_AVATAR)
    }

}
