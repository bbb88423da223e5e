/*
 * Publishes details from a successful response to activityLive. A null response, or a code other
 * than 0, publishes an empty list, so observers always get a value.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.VelsanorLiveplay

    class QueryIMGamesCallback(val model: ChatBusinessViewModel) : (VelsanorLiveplay.QueryGameplayAndActivityDetailResp?) -> Unit {
        override fun invoke(resp: VelsanorLiveplay.QueryGameplayAndActivityDetailResp?) {
            if (resp != null && resp.code == 0) {
                model.activityLive.setValue(resp.details.toList())
            } else {
                model.activityLive.setValue(ArrayList())
            }
        }
    }
