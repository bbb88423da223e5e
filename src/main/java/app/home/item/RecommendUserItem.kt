/*
 * Wraps a RecommendUserInfo for the list, passing its userInfo and tab type to UserInfoItem; item
 * type is read once from getMaleAdapterType.
 */
package app.home.item

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil

class RecommendUserItem(val recommendUserInfo: VelsanorUser.RecommendUserInfo, indexTabType: Int) :
    UserInfoItem(recommendUserInfo.userInfo, indexTabType) {
    private val itemType = HomeUserAdapterFavorDiffUtil.getMaleAdapterType()
    override fun getItemType(): Int {
        return itemType
    }
}
