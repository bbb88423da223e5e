// Stands in for the com.yy crash-report SDK (not served by any registry): its report settings.
package com.yy.sdk.crashreport

/** The crash reporter; [CrashReportBuilder] collects where its reports are sent. */
object CrashReport {

    class CrashReportBuilder {
        var crashUrl: String = ""
            private set
        var anrUrl: String = ""
            private set
        var feedbackUrl: String = ""
            private set
        var dauUrl: String = ""
            private set

        fun setCrashUrl(url: String): CrashReportBuilder = apply { crashUrl = url }

        fun setAnrUrl(url: String): CrashReportBuilder = apply { anrUrl = url }

        fun setFeedbackUrl(url: String): CrashReportBuilder = apply { feedbackUrl = url }

        fun setDauUrl(url: String): CrashReportBuilder = apply { dauUrl = url }
    }
}
