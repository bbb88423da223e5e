/*
 * ShareDataCache keeps two lists of share data. The setters replace a list's contents in place,
 * and the getters return that same live list, so a caller's reference sees later replacements.
 */
package app.share

import com.dorvarex.velsanor.share.bean.AppShareData

object ShareDataCache {

    private var primaryShares: MutableList<AppShareData>? = mutableListOf<AppShareData>()

    private var secondaryShares: MutableList<AppShareData>? = mutableListOf<AppShareData>()

    /**
     * Clears before adding, so the list ends up equal to data, with no entries left over from the
     * last call.
     */
    fun setPrimaryShares(data: List<AppShareData>) {
        primaryShares?.clear()
        primaryShares?.addAll(data)
    }

    fun setSecondaryShares(data: List<AppShareData>) {
        secondaryShares?.clear()
        secondaryShares?.addAll(data)
    }

    fun getPrimaryShares(): List<AppShareData>? = primaryShares

    fun getSecondaryShares(): List<AppShareData>? = secondaryShares
}
