/*
 * Holds a read-only user profile of nickname, avatar, age and city. Parcelize lets it be passed
 * between Android components through Intents or Bundles.
 */
package com.dorvarex.velsanor.home.data.config

import android.os.Parcelable
import com.dorvarex.velsanor.framework.util.DontProguardClass
import kotlinx.android.parcel.Parcelize

@DontProguardClass
@Parcelize
data class VideoQuickInvitedUserInfo (
    val nickname: String,
    val avatar: String,
    val age: Int,
    val city: String
) : Parcelable
