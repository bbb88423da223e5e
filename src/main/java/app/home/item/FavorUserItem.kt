/*
 * Wraps a RecommendUserInfo for the list, handing its userInfo and tab type to UserInfoItem; item
 * type is read once from getFemaleAdapterType.
 */
package app.home.item

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil

class FavorUserItem(val recommendUserInfo: VelsanorUser.RecommendUserInfo, indexTabType: Int) :
    UserInfoItem(recommendUserInfo.userInfo, indexTabType) {
    private val itemType = HomeUserAdapterFavorDiffUtil.getFemaleAdapterType()
    override fun getItemType(): Int {
        return itemType
    }
}
