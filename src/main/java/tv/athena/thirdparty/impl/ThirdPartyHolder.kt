/*
 * Keeps one process-wide IThirdParty reference, which setThirdParty overwrites, null included.
 */
package tv.athena.thirdparty.impl

import tv.athena.thirdparty.api.IThirdParty

object ThirdPartyHolder {
    private var thirdParty: IThirdParty? = null
    fun setThirdParty(party: IThirdParty?){
        thirdParty = party
    }
}
