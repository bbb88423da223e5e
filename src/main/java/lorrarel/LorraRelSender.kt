/*
 * Loads stored instrument reports, keeps the valid ones in sorted order, and sends up to five as a
 * JSON array under "anr_reports". It clears the local reports once the server confirms success.
 * enable() is the entry point: it runs at most once per process, sends immediately only when
 * auto-logging is on, and then starts the scheduler. Every method first returns if ErrorReporter
 * has disabled this class, and passes any Throwable to ErrorReporter.logError instead of throwing.
 */
package lorrarel

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import crashguard.ErrorReporter
import instrument.InstrumentReportStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object LorraRelSender {
  /**
   * The first enable() call sets this to true and nothing here resets it, so later calls return
   * early.
   */
  private val sendingFlag = AtomicBoolean(false)

  @VisibleForTesting
  @JvmStatic
  fun sendReports() {
    if (ErrorReporter.isDisabled(LorraRelSender::class.java)) {
      return
    }
    try {
      // While data processing is restricted, nothing is loaded or sent.
      if (Utility.isDataProcessingRestricted()) {
        return
      }
      val files = InstrumentReportStore.loadReportFiles()
      // Each stored file becomes an InstrumentData. Invalid ones are dropped next, and the sort
      // uses compareReports.
      val allReportFiles = files.map { InstrumentData.Builder.load(it) }
      // 只保留有效的报告
      val validReports = allReportFiles.filter { it.isValid }.sortedWith { a, b ->
        compareReports(a, b)
      }
      // 最多发送 5 条
      val processedReports = JSONArray().apply {
        // With 8 valid reports, min(8, 5) gives indices 0..4. With none, the array is empty but
        // sendToServer is still called.
        for (i in 0 until min(validReports.size, 5)) {
          put(validReports[i])
        }
      }

      // The callback gets the GraphResponse, and onReportsSent uses it to decide whether the local
      // reports are cleared.
      InstrumentReportStore.sendToServer("anr_reports", processedReports) {
        onReportsSent(
          validReports,
          it
        )
      }
    } catch (e: Throwable) {
      ErrorReporter.logError(e, LorraRelSender::class.java)
    }
  }

  @JvmStatic
  @Synchronized
  fun enable() {
    if (ErrorReporter.isDisabled(LorraRelSender::class.java)) {
      return
    }
    try {
      // getAndSet returns the previous value, so only the first caller gets past this check.
      if (sendingFlag.getAndSet(true)) {
        return
      }
      // Reports are sent immediately only when FacebookSdk.getAutoLogAppEventsEnabled() is true; the scheduler starts
      // either way.
      if (FacebookSdk.getAutoLogAppEventsEnabled()) {
        LorraRelSender.sendReports()
      }
      ReportScheduler.start()
    } catch (e: Throwable) {
      ErrorReporter.logError(e, LorraRelSender::class.java)
    }
  }

  private fun onReportsSent(
    validReports: List<InstrumentData>,
    response: GraphResponse
  ) {
    if (ErrorReporter.isDisabled(LorraRelSender::class.java)) {
      return
    }
    try {
      try {
        val responseJSon = response.jsonObject
        // reports.clear() runs only if response.error is null and the JSON body has success true; a
        // missing "success" key throws JSONException, which is ignored.
        if (response.error != null
          || responseJSon == null
          || !responseJSon.getBoolean("success")
        ) {
          return
        }
        for (reports in validReports) {
          reports.clear()
        }
      } catch (e: JSONException) {
        // Silently ignore the exception
      }
    } catch (e: Throwable) {
      ErrorReporter.logError(e, LorraRelSender::class.java)
    }
  }

  /**
   * Serves as the sort comparator. It returns 0 when the class is disabled or compareTo throws,
   * and because sortedWith is stable, such pairs keep their loaded order.
   */
  private fun compareReports(one: InstrumentData, another: InstrumentData): Int {
    if (ErrorReporter.isDisabled(LorraRelSender::class.java)) {
      return 0
    }
    try {
      return one.compareTo(another)
    } catch (e: Throwable) {
      ErrorReporter.logError(e, LorraRelSender::class.java)
      return 0
    }
  }
}
