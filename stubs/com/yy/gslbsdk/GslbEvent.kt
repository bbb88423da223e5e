// Stand-in for the GSLB HTTP-DNS SDK (com.yy.gslbsdk, not served by any registry): its event listener.
package com.yy.gslbsdk

class GslbEvent {
    /** Told what the resolver did (one line of text per event). */
    fun interface GslbEventListener {
        fun onMessage(msg: String?)
    }
}
