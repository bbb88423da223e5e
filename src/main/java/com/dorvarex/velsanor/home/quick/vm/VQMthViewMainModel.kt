package com.dorvarex.velsanor.home.quick.vm

import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.framework.util.getStringById
import com.velsanor.proto.liveplay.nano.VideoMatch
import kotlinx.coroutines.flow.Flow
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchMaleRepo
import com.dorvarex.velsanor.home.quick.repo.VQMUserInfoRepo
import com.dorvarex.velsanor.store.IMediaStore
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.quickmatch.QuickMatchBgVideoConfig
import service.AxisService

/**
 * @Description: 男端主页面
 */
class VQMthViewMainModel : ViewModel() {
    /**
     * 男端默认背景
     */
    private val defaultMaleBg = OssResources.defaultMaleBg
    /**
     * 女端默认背景
     */
    private val defaultFemaleBg = OssResources.defaultFemaleBg
    /**
     * 随机标签配置，缓存
     */
    private val qvmRandomJson = lazy {
        // Loaded on first access and reused by every getter below, so config changes after that
        // are not seen by this view model.
        AppConfigV2.getJsonObject(AppConfigKey.VIDEO_QUICK_MATCH_RANDOM_TEXT)
    }
    /**
     * 随机标签配置
     */
    private val randomJson
        get() = qvmRandomJson.value
    /**
     * 随机标签列表缓存
     */
    private val randomTextListLazy = lazy {
        // A missing config or "array" key gives an empty list, not the fallback; the single
        // default label is used only when reading the array throws.
        runCatching {
            val array = randomJson?.optJSONArray("array")
            val length = array?.length()
            ArrayList<String>().apply {
                length?.let {
                    for (i in 0 until it) {
                        add(array!!.get(i).toString())
                    }
                }
            }
        }.getOrNull() ?: arrayListOf(getStringById(R.string.text_match))
    }

    // 随机标签，缓存
    val randomTextList: ArrayList<String>
        get() = randomTextListLazy.value

    /**
     *  背景图缓存
     */
    private val maleBgPngLazy: Lazy<String> = lazy {
        // Reading videoConfig here triggers its own lazy config load.
        videoConfig?.maleBg ?: defaultMaleBg
    }
    /**
     * 背景Png
     */
    val maleBgPng : String
        get() = maleBgPngLazy.value
    /**
     * 背景Png
     */
    private val femaleBgPngLazy: Lazy<String> = lazy {
        videoConfig?.femaleBg ?: defaultFemaleBg
    }
    /**
     * 规则H5, 缓存
     */
     private val rulesH5Lazy =  lazy {
        // optString returns "" for a missing key, so this is "" whether the config or the key is
        // absent.
        randomJson?.optString("rulesH5") ?: ""
    }
    /**
     *  规则H5
     */
    val rulesH5: String
        get() = rulesH5Lazy.value

    /**
     * 最大标签显示行数
     */
    private val maxLinesLazyLazy =  lazy {
        // 10 is used both when the config is absent and when "maxLines" is missing or not a
        // number.
        randomJson?.optInt("maxLines", 10) ?: 10
    }

    val maxLines: Int
        get() = maxLinesLazyLazy.value
    /**
     * 注意事项，缓存
     */
    private val explainTextLazy =  lazy {
        // Without a config the bundled explanation string is used; otherwise the value goes
        // through orElse with that same string.
        randomJson?.optString("explain")?.let {
            it.orElse(getStringById(R.string.qvm_explains))
        } ?: getStringById(R.string.qvm_explains)
    }

    val explainText
        get() = explainTextLazy.value

    private val videoConfigLazy = lazy {
        AppConfigV2.getObject(AppConfigKey.QUICK_MATCH_BG_VIDEO_CONFIG,QuickMatchBgVideoConfig::class.java)
    }

    val videoConfig
        get() = videoConfigLazy.value

    private val repoLazy = lazy {
        AxisService.getService(IVQuickMatchMaleRepo::class.java)
    }


    val repo
        get() = repoLazy.value

    /**
     * repo is nullable; start, cancel, toggle and detention throw when the service is not
     * registered, while the flow queries return null instead.
     */
    suspend fun startMatch() = repo!!.startMatch()

    suspend fun cancelMatch(syncRemote: Boolean): VideoMatch.CancelMatchResp {
        isMatchStartedFlow.value = false
        return repo!!.cancelMatch(syncRemote)
    }

    /** True after a successful start (code 0) until the next cancel or failed start. */
    val isMatchStartedFlow = MutableStateFlow(false)

    fun bgmState(): StateFlow<Boolean>? = repo?.bgmFlow()

    fun isBgmOn() = repo?.bgmState().isTrue()

    fun toggleBgm(on: Boolean, tag: String) {
        repo!!.toggleBgm(on, tag)
    }

    fun isDetained() = repo!!.detention()

    fun chargeUnicast(): SharedFlow<Boolean>? = repo?.chargeUnicast()

    fun pickupFlow(): SharedFlow<Long>? {
        // Looked up on every call rather than cached like repo.
        val mediaStore = AxisService.getService(IMediaStore::class.java)
        return mediaStore?.pickupFlow()
    }

    fun matchingStateFlow(): StateFlow<VQMUserInfoRepo.MatchingState>? {
        val userInfo = AxisService.getService(IVQMUserInfo::class.java)
        return userInfo?.newMatchingStateFlow()
    }

    // ---- accessors used by the matching screen (QuickMatchSubFragment) ----

    /** Background-video config of the male media pane (its enable flag is switched off after a play error). */
    fun bgVideoConfig(): QuickMatchBgVideoConfig? = videoConfig

    fun maleBgUrl(): String = maleBgPng

    fun getMatchingStateFlow(): StateFlow<VQMUserInfoRepo.MatchingState>? = matchingStateFlow()

    /** Whether the last queryIndexState reply says the user still has free video time. */
    fun hasFreeTime(): Boolean =
        AxisService.getService(IVQMUserInfo::class.java)?.matchingStateFlow()?.value?.hasFreeTime == true

    /** The matching screen's switch is the background music: true while it plays. */
    fun isFree(): Boolean = isBgmOn()

    /** Turns the matching music on or off ([tag] names the trigger in the log). */
    fun setMatchState(on: Boolean, tag: String) {
        repo?.toggleBgm(on, tag)
    }

    fun getBgmFlow(): Flow<Boolean>? = bgmState()

    /** Rules page configured for the explanation button; "" shows the built-in dialog. */
    fun getJumpUri(): String = rulesH5

    fun getFlipTexts(): List<String> = randomTextList

    /** Starts a match; null when the male repo is not registered. */
    suspend fun requestStartMatch(): VideoMatch.StartMatchResp? =
        repo?.startMatch()?.also { isMatchStartedFlow.value = it.code == 0 }

    /** Uid of the picked-up call (> 0 once a match has connected). */
    fun getMatchResultFlow(): Flow<Long>? = pickupFlow()

    /** Emits after a payment during matching, which restarts the match. */
    fun getLoadingFlow(): Flow<Boolean>? = chargeUnicast()
}
