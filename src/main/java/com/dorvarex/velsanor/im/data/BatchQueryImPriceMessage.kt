/*
 * File-private lambda returning the message of a batch IM price response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.imdock.nano.Imdock

private val BatchQueryImPriceMessage: (Imdock.BatchQueryImPriceResp) -> String = { resp ->
    resp.message
}
