package com.dorvarex.velsanor.certification.api

import com.dorvarex.velsanor.certification.service.CertificationService
import tv.athena.core.axis.AxisProvider

class `ICertificationService$$AxisBinder` : AxisProvider<ICertificationService> {
    /**
     * Each call builds a new CertificationService; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<ICertificationService>): ICertificationService {
        return CertificationService()
    }
}
