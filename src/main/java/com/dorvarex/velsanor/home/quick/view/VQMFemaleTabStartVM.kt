/*
 * View model for the female quick-match start tab. It reads the guide URL and price labels from
 * the female JSON config, exposes the matching state flow from the user-info service, and decides
 * whether to show the web guide. It can also cancel a match through the male repo service.
 */
package com.dorvarex.velsanor.home.quick.view

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.AbsBaseViewModelV1
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchMaleRepo
import com.dorvarex.velsanor.home.quick.repo.VQMUserInfoRepo
import kotlinx.coroutines.flow.StateFlow
import service.AxisService
import com.dorvarex.velsanor.framework.util.CommonPref

class VQMFemaleTabStartVM : AbsBaseViewModelV1() {
  /**
   * Each read calls newMatchingStateFlow again instead of caching the result, and it is null when
   * the service is not registered.
   */
  val matchingStateFlow: StateFlow<VQMUserInfoRepo.MatchingState>?
    @JvmName("getMatchingStateFlow")
    get() = AxisService.getService(IVQMUserInfo::class.java)?.newMatchingStateFlow()

  /**
   * Lazy, so the config is read only on first access and later config changes are not seen; a
   * missing config or key yields an empty string.
   */
  val webGuideUrl by lazy {
    AppConfigV2.getJsonConfig(AppConfigKey.VQM_CONFIG_FEMALE)?.optString("webGuideUrl", "") ?: ""
  }

  val priceText by lazy {
    // A missing config or key falls back to the default label shown here; the value is cached
    // after first access like the others.
    AppConfigV2.getJsonConfig(AppConfigKey.VQM_CONFIG_FEMALE)?.optString("priceText", "1200/min") ?: "1200/min"
  }

  val priceCurrencyText by lazy {
    AppConfigV2.getJsonConfig(AppConfigKey.VQM_CONFIG_FEMALE)?.optString("priceCurrency", "1200 = \$0.12") ?: "1200 = \$0.12"
  }

  override fun initialize(): Unit {
  }

  // Shows the web guide at most once per day, unless the config turns the popup off.
  fun shouldShowWebOnTabStart(): Boolean {
    val showWebOnPopByInterface: Boolean = kotlin.run {
      // Only an explicit false disables the popup; a missing config or key gives null or true and
      // continues to the day check.
      if(AppConfigV2.getJsonConfig(AppConfigKey.VQM_CONFIG_FEMALE)?.optBoolean("pop", true) == false) {
        return@run false
      }
      // With no stored time the default 0 formats to a past day, so the first call returns true.
      val showTimeDay =
          DateAndUrlUtils.formatDate(CommonPref.instance().getLong("showWebOnTab2Start_Times", 0L))
      val curTimeDay = DateAndUrlUtils.formatDate(System.currentTimeMillis())
      if(showTimeDay != curTimeDay) {
        // Storing the time before returning true means the check itself uses up the day's showing,
        // so a second call on the same day returns false.
        CommonPref.instance().putLong("showWebOnTab2Start_Times", System.currentTimeMillis())
        return@run true
      }
      false
    }
    return showWebOnPopByInterface
  }

  suspend fun cancelMatch(): Unit {
    // Always passes true; nothing happens if the repo service is absent.
    AxisService.getService(IVQuickMatchMaleRepo::class.java)?.cancelMatch(true)
  }
}
