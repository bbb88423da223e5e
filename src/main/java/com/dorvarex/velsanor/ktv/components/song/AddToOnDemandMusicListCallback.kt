/*
 * Logs the code and message of a play-center result under the given service's name; a null result
 * logs both as null.
 */
package com.dorvarex.velsanor.ktv.components.song

import com.findyou.proto.nano.KtvPlayCenter
import app.log2.Log2

private class AddToOnDemandMusicListCallback(val service: KtvChoseSongService) : Function1<KtvPlayCenter.Result?, Unit> {
    override fun invoke(result: KtvPlayCenter.Result?) {
        Log2.info(service.getServiceName(), "code = ${result?.code} " + " " +
                "message = ${result?.message}")
    }
}
