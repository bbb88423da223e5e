/*
 * Configures the live SDK: a lambda builds its headers from LpfParams, and Hydra becomes its
 * service.
 */
package com.duowan.voice.zeus

import com.duowan.voice.zeus.manager.LpfParams
import com.hydra.Hydra
import tv.athena.livesdk.LiveSdk

object LiveSdkInit {

    fun init() {
        LiveSdk.setHeader { LpfParams.buildParams(true) }
        LiveSdk.setService(Hydra.hydra())
    }
}
