/*
 * Function object reading the message field from a QueryImGiftReceiveStatusResp.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

object QueryImGiftReceiveStatusMessageMapper : (SpfImdock.QueryImGiftReceiveStatusResp)-> String {
    override fun invoke(send: SpfImdock.QueryImGiftReceiveStatusResp): String = send.message
}
