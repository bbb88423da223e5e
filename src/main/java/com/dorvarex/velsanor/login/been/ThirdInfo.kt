/*
 * Immutable value holder for six string fields of a login identity, compared by value.
 */
package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ThirdInfo(val accessToken: String,val avatar: String, val nickname: String,val openid: String,val sex: String,val unionid: String)
