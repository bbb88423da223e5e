/*
 * Holds a stateless function that returns a SaveLikerResp's message without checking code.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouRelation

internal object ChatRepositorySaveLikeMessage : (FindYouRelation.SaveLikerResp) -> String {
    override fun invoke(resp: FindYouRelation.SaveLikerResp): String = resp.message
}
