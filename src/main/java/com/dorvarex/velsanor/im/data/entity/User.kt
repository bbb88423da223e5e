/*
 * Holds a chat user's profile as a Room table row and converts it to and from the
 * VelsanorUser.UserInfo protobuf. covertFromUserInfo fills an existing instance from a server
 * message, and covertToUserInfo builds a fresh message from the fields. isSameUser compares two
 * instances field by field. Fields marked @Ignore are not stored by Room, so they hold values only
 * on an instance filled from a message; a row read back from the database leaves them at their
 * defaults.
 */
package com.dorvarex.velsanor.im.data.entity

import android.text.TextUtils

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.data.entity.info.MedalInfo
import com.dorvarex.velsanor.im.data.entity.info.VipLevelInfo
import com.dorvarex.velsanor.im.impl.InvisibleManager

/**
 * Room table keyed by uid, so two rows with the same uid cannot coexist.
 */
@Entity
class User {

    /**
     * 人员id
     */
    @PrimaryKey
    var uid: Long = 0

    /**
     * 人员昵称
     */
    var nickname: String = ""

    /**
     * 性别
     */
    var gender: Int = 0

    /**
     * 头像URL,可以为空
     */
    var avatarUrl: String = ""

    /**
     * 人员类型
     */
    var userType = 0

    /**
     * 用户已配戴奖章
     */
    var medals: List<MedalInfo>? = null

    /**
     * vip等级
     */
    var vipLevelInfo: VipLevelInfo? = null

    /**
     * 真人认证状态
     */
    var identificationStatus = 0

    /**
     * 创建时间
     */
    var createTime : Long = 0L

    /**
     * 用户已配载气泡
     */
    var chatBubble : String = ""

    /**
     * 用户状态
     */
    var userStatus:Int = 3

    /**
     * 年龄
     */
    var age :Int = 0

    /**
     * 用户已配戴头像框
     */
    var avatarFrame : String = ""

    /**
     * 是否在线状态
     */
    var onlineStatus : Int = 0

    var partner : Int = 0

    /**
     * 用户已配戴的特权头像
     */
    var privilegeAvatar : String = ""

    /**
     * 用户已配戴的特权聊天气泡
     */
    var privilegeBubble : String = ""

    /**
     * 标签icon
     */
    var recommendTagUrl:String = ""

    /**
     * 照片墙
     */
    @Ignore
    var photoWall : List<String>? = null

    /**
     * 用户简介
     */
    @Ignore
    var aboutMe : String = ""

    /**
     * 职业
     */
    @Ignore
    var job : String = ""

    /**
     * 地区
     */
    @Ignore
    var city : String = ""

    @Ignore
    var sid: Long = 0L

    @Ignore
    var weChat: String = ""

    @Ignore
    var weight: Int = 0

    @Ignore
    var height: Int = 0


    @Ignore
    var price: Int = 0

    @Ignore
    var logOff: Boolean = false

    /**
     * 消息翻译语言
     */
    var transLang: String = ""

    /**
     * Overwrites this instance in place and returns it, so it chains on a new or existing User.
     * Avatar frame and chat bubble are assigned only when the message has at least one entry, so
     * an empty or missing list keeps whatever value this instance already had.
     */
    fun covertFromUserInfo(userInfo: VelsanorUser.UserInfo) = this.apply {
        uid = userInfo.uid
        // A non-empty remarkName wins, e.g. remarkName "Bob" with nickName "Robert" stores "Bob";
        // covertToUserInfo then sends "Bob" as nickName.
        nickname = if (TextUtils.isEmpty(userInfo.remarkName)) userInfo.nickName else userInfo.remarkName
        gender = userInfo.gender
        age = userInfo.age
        weight = userInfo.weight
        job = userInfo.occupation?.occupationDesc ?: ""
        city = userInfo.province
        height = userInfo.height
        
        recommendTagUrl = userInfo.tag?.iconUrl ?: ""
        // Only the first frame is kept; later entries are dropped.
        if (userInfo.avatarFrames?.isNotEmpty().isTrue) {
            avatarFrame = userInfo.avatarFrames[0].frameUrl
        }
        if (userInfo.chatBubbles?.isNotEmpty().isTrue) {
            chatBubble = userInfo.chatBubbles[0].effectUrl
        }
        aboutMe = userInfo.aboutMe
        avatarUrl = userInfo.avatarUrl
        userType = userInfo.userType
        userStatus = userInfo.userStatus
        // Derived rather than copied: 1 when InvisibleManager reports this uid visible for the new
        // userStatus, otherwise 0 as invisible.
        onlineStatus = if(InvisibleManager.isVisibleOnline(userInfo.uid,userStatus).isTrue){
            1 //可见
        }else{
            0 //隐身
        }
        vipLevelInfo = VipLevelInfo.covertFromPb(userInfo.vipLevelInfo)
        // A missing medal list stays null rather than empty, and isSameUser treats null and an
        // empty list as different.
        medals = userInfo.medals?.map {
            MedalInfo.convertFromPb(it)
        }
        photoWall = userInfo.photoWall?.map { it.thumbnailUrl }
        identificationStatus = userInfo.identificationStatus
        createTime = userInfo.createTime
        sid = userInfo.sid
        weChat = userInfo.weChat
        partner = userInfo.partnerType
        logOff = userInfo.logOff
        transLang = userInfo.transLang
    }

    /**
     * Builds a new message on each call; only the fields set below are written, so others such as
     * age, aboutMe and city keep the message defaults.
     */
    fun covertToUserInfo() : VelsanorUser.UserInfo {
        return VelsanorUser.UserInfo().also {
            it.uid = uid
            it.nickName = nickname
            it.gender = gender
            it.avatarUrl = avatarUrl
            it.userType = userType
            // Frame and bubble go out as single-element arrays only when non-empty, mirroring the
            // first-element read in covertFromUserInfo.
            if (!TextUtils.isEmpty(avatarFrame)) {
                it.avatarFrames = arrayOf(
                    VelsanorUser.AvatarFrame().apply { frameUrl = avatarFrame }
                )
            }
            if (!TextUtils.isEmpty(chatBubble)) {
                it.chatBubbles = arrayOf(
                    FindYouPrivilege.ChatBubble().apply { effectUrl = chatBubble }
                )
            }
            it.vipLevelInfo = VipLevelInfo.covertFromDB(vipLevelInfo)
            // The tag object is always created, even when recommendTagUrl is empty.
            it.tag = FindYouPrivilege.Tag().apply { iconUrl = recommendTagUrl }
            it.medals = medals?.map { item ->
                MedalInfo.convertFromDB(item)}?.toTypedArray()
            it.identificationStatus = identificationStatus
            it.sid = sid
            it.createTime = createTime
            it.weChat = weChat
            it.partnerType = partner
            it.transLang = transLang
        }
    }

    fun isSameUser(user: User?): Boolean {
        user ?: return false
        if (this.uid != user.uid) {
            return false
        }
        if (this.nickname != user.nickname) {
            return false
        }
        if (this.gender != user.gender) {
            return false
        }
        if (this.avatarUrl != user.avatarUrl) {
            return false
        }
        if (this.userType != user.userType) {
            return false
        }
        if (this.medals != user.medals) {
            return false
        }
        if (this.vipLevelInfo != user.vipLevelInfo) {
            return false
        }
        if (this.identificationStatus != user.identificationStatus) {
            return false
        }
        if (this.createTime != user.createTime) {
            return false
        }
        if (this.userStatus != user.userStatus) {
            return false
        }
        if (this.age != user.age) {
            return false
        }
        if (this.avatarFrame != user.avatarFrame) {
            return false
        }
        if (this.chatBubble != user.chatBubble) {
            return false
        }
        if (this.privilegeAvatar != user.privilegeAvatar) {
            return false
        }
        if (this.privilegeBubble != user.privilegeBubble) {
            return false
        }
        if (this.recommendTagUrl != user.recommendTagUrl) {
            return false
        }
        if (this.onlineStatus != user.onlineStatus) {
            return false
        }
        if (this.partner != user.partner) {
            return false
        }
        if (this.transLang != user.transLang) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "User(uid=$uid, nickname='$nickname', gender=$gender, avatarUrl='$avatarUrl', userType=$userType, medals=$medals, vipLevelInfo=$vipLevelInfo" +
                ", identificationStatus=$identificationStatus, createTime=$createTime, userStatus=$userStatus, age=$age, avatarFrame='$avatarFrame', chatBubble='$chatBubble'" +
                ", privilegeAvatar='$privilegeAvatar', privilegeBubble='$privilegeBubble', recommendTagUrl='$recommendTagUrl', photoWall=$photoWall, aboutMe='$aboutMe', job='$job', city='$city'" +
                ", height=$height, sid=$sid, weChat='$weChat', weight=$weight,partner=$partner ,price=$price, transLang=$transLang)"
    }

}
