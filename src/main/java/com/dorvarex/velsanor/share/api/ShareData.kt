/*
 * Carries the content of one share. shareTitle, imageUrl, shareLink, description and schemeUri
 * have no defaults and must be passed. The numeric ids default to 0 and showType defaults to LINK.
 * Being Serializable, it can be put into an Intent or Bundle.
 */
package com.dorvarex.velsanor.share.api

import java.io.Serializable

class ShareData(var shareTitle: String?, var imageUrl: String?, var shareLink: String?,
                var topSid: Long = 0, var categaryId: Int = 0, var type: Int = 0,
                var description: String?, var schemeUri: String?,
                var showType: ShowType = ShowType.LINK,
                var isFromLiveRoom: Boolean? = false,
                var isFromInvite: Boolean? = false,
                var roomSid: Long = 0,var linkDesc: String = ""
) : Serializable
