package com.dorvarex.velsanor.wellato.api

/**
 * Count names for IReportCode.reportMatrixCount under ReportCodeURI.REPORT_COUNT (written from its callers).
 */
enum class ReportCountName(val countName: String) {
    PACKAGE_GIFT("PACKAGE_GIFT")
}
