/*
 * Holds one selectable user row with its uid, avatar and nickname, and builds such rows from
 * OldFriendUserInfo messages.
 */
package com.dorvarex.velsanor.home.oldfriend

import com.velsanor.proto.nano.VelsanorNotice

open class OldFriendItem(val uid :Long, val avatarUrl: String, val nickName:String,var picked:Boolean){
    companion object{
        fun fromUserInfos(userInfos :List<VelsanorNotice.OldFriendUserInfo>):List<OldFriendItem>{
            val arrayList = arrayListOf<OldFriendItem>()
            userInfos.forEach {
                // Every converted user starts with picked set to true, so all rows begin selected.
                arrayList.add(OldFriendItem(it.uid,it.avatarUrl,it.nickName,true))
            }
            return arrayList
        }
    }
}
