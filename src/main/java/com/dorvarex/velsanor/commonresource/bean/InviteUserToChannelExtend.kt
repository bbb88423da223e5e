/*
 * Holder for an anchor's and a female user's UserInfo, both mutable and null by default.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class InviteUserToChannelExtend(var anchorUserInfo: VelsanorUser.UserInfo? = null, var femaleUserInfo: VelsanorUser.UserInfo? = null)
