/*
 * Function object reading the code field from a QueryImGiftReceiveStatusResp.
 */
package com.dorvarex.velsanor.im.data

import com.yy.spf.proto.nano.SpfImdock

object QueryImGiftReceiveStatusCodeMapper : (SpfImdock.QueryImGiftReceiveStatusResp)-> Int {
    override fun invoke(send: SpfImdock.QueryImGiftReceiveStatusResp): Int = send.code
}
