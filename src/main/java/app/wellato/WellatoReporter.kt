package app.wellato

import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

object WellatoReporter {
    /**
     * Both ints are sent in decimal text, e.g. 3 becomes "3"; nothing is sent when no IWellato is
     * registered.
     */
    fun sendWellatoEvent(keyReportEventParam1: Int, keyReportEventSegment1: Int) {
        ServiceLocator.getService(IWellato::class.java)?.let {
            it.sendEvent(
                "30301",
                "0004",
                "$keyReportEventParam1", "$keyReportEventSegment1"
            )
        }

    }
}
