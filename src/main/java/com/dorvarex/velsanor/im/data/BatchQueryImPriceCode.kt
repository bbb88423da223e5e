/*
 * File-private lambda returning the code of a batch IM price response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.imdock.nano.Imdock

private val BatchQueryImPriceCode = { resp: Imdock.BatchQueryImPriceResp ->
    resp.code
}
