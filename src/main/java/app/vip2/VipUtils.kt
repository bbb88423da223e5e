/*
 * Top-level helpers that read the current user from the IUserService found through ServiceLocator.
 * Each returns false or null when the service or the user data is missing.
 */
package app.vip2

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator

/**
 * Active VIP needs vipId > 0 and an expireTimestamp later than the service clock, falling back to
 * the device clock.
 */
fun isVip(): Boolean = ServiceLocator.get(IUserService::class.java)?.getCurrentUserInfo()?.vipLevelInfo?.let {
    it.vipId > 0 && it.expireTimestamp > (ServiceLocator.get(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis())
} ?: false

/**
 * Same check as isVip, but it also requires autoRenewal.
 */
fun isVipAutoRenew(): Boolean = ServiceLocator.get(IUserService::class.java)?.getCurrentUserInfo()?.vipLevelInfo?.let {
    it.vipId > 0 && it.expireTimestamp > (ServiceLocator.get(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()) && it.autoRenewal
} ?: false

/**
 * A null receiver gives false; only gender 1 gives true.
 */
fun VelsanorUser.UserInfo?.isMale() = this?.let { gender == 1 } ?: false

fun isCurrentUserMale() = ServiceLocator.get(IUserService::class.java)?.currentIsMale().isTrue()

fun getCurrentUserInfo(): VelsanorUser.UserInfo? = ServiceLocator.get(IUserService::class.java)?.getCurrentUserInfo()
