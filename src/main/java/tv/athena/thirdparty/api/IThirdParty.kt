package tv.athena.thirdparty.api

import android.app.Activity

/**
 * One provider's sign-in (Google, QQ...), as ThirdPartyApi drives it: [login] reports to the listener.
 */
interface IThirdParty {
    val product: ThirdPartyProduct

    fun login(activity: Activity, listener: IThirdPartyListener)

    fun logout()
}
