/*
 * Wraps one searched user as a multi-item list entry of type 0, distinct from room entries of type
 * 1.
 */
package com.dorvarex.velsanor.home.page.search

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorSearch

class UserSearchItem(info: VelsanorSearch.SearchUserInfo?) : MultiItemEntity {

    override fun getItemType(): Int {
        return TYPE
    }

    var userInfo: VelsanorSearch.SearchUserInfo? = null

    companion object {
        const val TYPE = 0
    }

    init {
        userInfo = info
    }
}
