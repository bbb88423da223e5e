/*
 * Base of user rows, holding user info and tab type.
 */
package app.home.item

import com.velsanor.proto.nano.VelsanorUser

abstract class UserInfoItem(val userInfo: VelsanorUser.UserInfo, val indexTabType: Int) : DifferItem()
