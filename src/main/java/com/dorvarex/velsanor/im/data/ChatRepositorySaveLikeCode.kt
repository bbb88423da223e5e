/*
 * Holds a stateless function that returns a SaveLikerResp's code unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouRelation

internal object ChatRepositorySaveLikeCode : (FindYouRelation.SaveLikerResp) -> Int {
    override fun invoke(resp: FindYouRelation.SaveLikerResp): Int = resp.code
}
