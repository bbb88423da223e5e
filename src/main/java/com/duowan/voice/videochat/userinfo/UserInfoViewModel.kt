/*
 * Wraps the IUserInfoDS data source for the UI and falls back to defaults when it is missing.
 */
package com.duowan.voice.videochat.userinfo

import androidx.lifecycle.LiveData
import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.duowan.voice.videochat.api.BusinessType
import com.velsanor.proto.nano.VelsanorUser

class UserInfoViewModel : AVChatBaseViewModel() {
    private var dataSource: UserInfoDataSource? = null

    override fun init() {
        // The safe cast yields null if the registered source is not a UserInfoDataSource, and
        // every getter below then returns its fallback.
        dataSource = getDataSource(IUserInfoDS::class.java) as? UserInfoDataSource
    }

    /**
     * 获取业务类型，数据源为空时默认为 AUDIO_1V1
     */
    fun getBusinessType(): BusinessType {
        return dataSource?.getBusinessType() ?: BusinessType.AUDIO_1V1
    }

    fun isDataSourceReady(): Boolean {
        return dataSource?.isCall() ?: false
    }

    /**
     * 获取用户信息LiveData
     */
    fun getUserInfoLiveData(): LiveData<VelsanorUser.UserInfo>? {
        // Calling this triggers the one-time user info load in the data source.
        return dataSource?.getTargetUserInfo()
    }

    /**
     * 获取用户信息数据源
     */
    fun getUserInfoDataSource(): UserInfoDataSource? {
        return dataSource
    }

    override fun onCleared() {
        super.onCleared()
        dataSource = null
    }
}
