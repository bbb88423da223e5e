/*
 * Builds URL strings for web pages, APIs and a local file from fixed strings and format templates.
 * Templates with %s placeholders are filled by String.format with a host from webHost, cashHost,
 * loginHost or voiceBizApiHost, or with caller arguments. Each host getter reads EnvSettings on
 * every access, so URLs follow the environment at call time; privacyPolicyUrlForEnv is the
 * exception, fixed once when the object initializes. Different getters apply different test rules:
 * some switch only for TEST, some for TEST and DEV, some for any non-production environment.
 */
package app.config4

import app.env.EnvSettings
import storage.StorageDirs
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.setting.Env
import tv.athena.util.AppContext

object UrlConfig {

    private const val payLevelUrlFormat = "https://%s/v1/pay-level"

    /**
     * The one %s takes the user id as decimal text.
     */
    private const val topicUrlFormat =
            "https://topic.social.example/et/topic?pageId=5eb25ceabdd0e9b4cf5db28a&searchUserId=%s&d=&t="

    private const val topicSearchUrlFormat =
            "https://topic.social.example/et/topic?pageId=5ee9cd8046a29a188a3d8244&searchUserId=%s&d=&t="

    private const val chargeSettingUrlFormat =
            "https://%s/common/charge-setting"

    private const val otpUrlFormat =
            "https://%s/lgn/open/otp.do"

    private const val agreeWithUserIdUrlFormat =
            "https://%s/privacy/app/privacy/agreeWithUserId"

    private const val latestPrivacyUrlFormat =
            "https://%s/privacy/app/privacy/getLatestPrivacy"

    /**
     * Placeholders take, in order, the host, the app name and the release time.
     */
    private const val latestPrivacyWithStyleUrlFormat =
            "https://%s/privacy/app/privacy/getLatestPrivacyWithStyle?app=%s&os=Android&currentPrivacyReleaseTime=%s"

    private const val selfBootUrlFormat = "https://actweb.%s/bricks/%s_%s_self_boot"

    private const val selfBootTestUrlFormat = "https://actweb.%s/bricks/%s_%s_self_boot?env=test"

    /**
     * Evaluated once at initialization, so a later environment change does not affect
     * privacyPolicyUrl; only TEST picks the test page, and DEV gets the production page.
     */
    private val privacyPolicyUrlForEnv = when (EnvSettings.getEnv()) {
        Env.TEST -> {
                    "https://m-test.social.example/voiceweb-app-pages/privacyPolicy"
        }
        else -> {
            "https://actweb.social.example/bricks/socialapp_userprivacy_agreement_en"
        }
    }

    const val serviceTag = "GiftUIService"

    /**
     * Recomputed from StorageDirs on every read.
     */
    private val agreementPath :String
        get() {
            val dir = StorageDirs.getDir(AppContext.context, true, "agreement")
            return dir.getAbsolutePath()
        }

    val privacyAgreementFileUrl: String
        get() {
            return "file://$privacyAgreementPath"
        }

    val privacyPolicyUrl: String
        get() {
            return privacyPolicyUrlForEnv
        }

    val vipUrl: String
        get() {
            return String.format("https://%s/mobile/vip", webHost)
        }

    /**
     * Only PRODUCT omits the suffix; uid 42 in TEST or DEV ends with
     * searchUserId=42&d=&t=&env=test.
     */
    fun getTopicUrl(uid: Long): String {
        val topicUrl = String.format(topicUrlFormat, uid.toString())
        return if (EnvSettings.getEnv() == Env.PRODUCT) topicUrl else "$topicUrl&env=test"
    }

    val devListUrl: String
        get() {
            return "https://actweb.social.example/bricks/socialapp_devlist"
        }

    val privacySummaryUrl: String
        get() {
            return "https://actweb.social.example/bricks/socialapp_yszhaiyao"
        }

    /**
     * Returns an empty string for null info; any non-null info yields the same OssResources icon
     * URL, whatever its contents.
     */
    fun getVipIconUrl(vipLevelInfo: VelsanorVip.VipLevelInfo?): String? {
        var vipIcon = ""
        if (vipLevelInfo == null) {
            return vipIcon
        }
        vipIcon = OssResources.instance.VIP_ICON_URL
        return vipIcon
    }

    val chatCardPropsUrl: String
        get() {
            return "https://$webHost/common/props?type=chatCard&source=2"
        }

    val payLevelUrl: String
        get() {
            return String.format(payLevelUrlFormat, cashHost)
        }

    /**
     * The template comes from remote config; appWebHost fills its first %s, and a template without
     * placeholders comes back unchanged because String.format ignores extra arguments.
     */
    val inviteFriendsUrl: String
        get() {
            return String.format(
                AppConfigV2.getString(AppConfigKey.INVITE_FRIENDS_URL),
                appWebHost
            )
        }

    val shareListUrl: String
        get() {
            return "https://actweb.social.example/bricks/socialapp_sharelist"
        }

    val chargeSettingUrl: String
        get() {
            return String.format(chargeSettingUrlFormat, webHost)
        }

    val diamondHistoryUrl: String
        get() {
            // Wraps an https page inside an app deep link; the inner URL is inserted without
            // encoding.
            return String.format("velsanor://webDialog/h5?url=https://%s/cash/activity-diamond-history", webHost)
        }

    val agreeWithUserIdUrl: String
        get() {
            return String.format(agreeWithUserIdUrlFormat, voiceBizApiHost)
        }

    val otpUrl: String
        get() {
            return String.format(otpUrlFormat, loginHost)
        }

    /**
     * Only TEST adds env=test; DEV gets the production form.
     */
    fun getSelfBootUrl(rom : String): String {
        return when (EnvSettings.getEnv()) {
            Env.TEST -> {
                String.format(selfBootTestUrlFormat, "social.example", "socialapp", rom)
            }
            else -> {
                String.format(selfBootUrlFormat, "social.example", "socialapp", rom)
            }
        }
    }

    fun getLatestPrivacyUrl(): String {
        return String.format(latestPrivacyUrlFormat, voiceBizApiHost)
    }

    fun getLatestPrivacyWithStyleUrl(releaseTime: Long): String {
        return String.format(latestPrivacyWithStyleUrlFormat, voiceBizApiHost, "socialapp", releaseTime)
    }

    /**
     * Any non-production environment, DEV included, gets the env=test suffix.
     */
    val recommendUrl : String
        get() {
            val scheme = "https"
            val host = "actweb.social.example"
            val appName = "socialapp"
            val url = "/bricks/${appName}_tuijian_en"
            if (EnvSettings.isNotProduct()) {
                return "$scheme://$host$url?env=test"
            }
            return "$scheme://$host$url"
        }

    val webHost: String
        get() {
            // TEST and DEV map to the test host; every other environment maps to production.
            return when (EnvSettings.getEnv()) {
                Env.TEST, Env.DEV -> {
                    "m-test.social.example"
                }
                else -> {
                    "m.social.example"
                }
            }
        }

    val appWebHost: String
        get() {
            return webHost
        }

    /**
     * The production value carries a /cash path segment, so paths formatted after it nest under
     * /cash.
     */
    val cashHost: String
        get() {
            return when (EnvSettings.getEnv()) {
                Env.TEST, Env.DEV -> {
                    "mobile-test.social.example"
                }
                else -> {
                    "m.social.example/cash"
                }
            }
        }

    private val loginHost: String
        get() {
            // Only TEST uses the test host; DEV reaches the production login host.
            return when (EnvSettings.getEnv()) {
                Env.TEST -> {
                    "os-lgn-test.social.example"
                }
                else -> {
                    "os-lgn.social.example"
                }
            }
        }

    val voiceBizApiHost: String
        get() {
            // Only TEST uses the test host; DEV reaches production, unlike webHost.
            return when (EnvSettings.getEnv()) {
                Env.TEST -> {
                    "voicebiz-api-test.social.example"
                }
                else -> {
                    "voicebiz-api.social.example"
                }
            }
        }

    /**
     * otp and the app name are inserted raw, without URL encoding.
     */
    fun getTeenagersConfigUrl(otp: String): String {
        return String.format("https://%s/common/app/teenager/getTeenagersConfig?app=%s&otp=%s", voiceBizApiHost, "socialapp", otp)
    }

    val homeBrickUrl: String
        get() {
            return "https://actweb.social.example/bricks/6440fd32a4002201e455b9bd"
        }

    val personCollectUrl: String
        get() {
            return "https://actweb.social.example/bricks/socialapp_person_collect"
        }

    val privacyAgreementPath: String
        get() {
            return agreementPath + "/privacyAgreement.html"
        }

    val findYouVipAgreementUrl: String
        get() {
            // Any non-production environment gets the env=test variant.
            return if (EnvSettings.isNotProduct()) {
                "https://actweb.social.example/bricks/findyou_vip_agreement?env=test"
            } else {
                "https://actweb.social.example/bricks/findyou_vip_agreement"
            }
        }
}
