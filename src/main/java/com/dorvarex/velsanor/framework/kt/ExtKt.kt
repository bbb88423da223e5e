/*
 * Gathers extension helpers that climb Context wrappers to an Activity or lifecycle owner, combine
 * LiveData, parse strings and URLs with fallbacks, and play SVGA assets. The SVGA parser and the
 * default coroutine scope are lazy singletons for the whole process. playSvga launches on that
 * scope, decodes through loadSvgaAsset and switches to the main thread to bind the result.
 */
package com.dorvarex.velsanor.framework.kt

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.util.ActivityUtils
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrue
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import log.Logger
import org.json.JSONArray
import tv.athena.service.api.ConnectStatus
import tv.athena.util.AppContext

/**
 * Unwraps ContextWrapper layers until it finds a LifecycleOwner and stops after 20 steps, so a
 * very deep chain cannot loop forever; a non-wrapper that is not an owner yields null.
 */
val Context.lifecycleOwner: LifecycleOwner?
    get() {
        var context: Context? = this
        var retryCount = 20
        while (retryCount-- > 0 && context !is LifecycleOwner) {
            if (context is ContextWrapper) {
                context = context.baseContext
            } else {
                return context as? LifecycleOwner
            }
        }
        return context as? LifecycleOwner
    }

/**
 * 根据源数据切换目标LiveData，并把源数据与目标数据合并成Pair
 */
fun <Dynamic, Target> LiveData<Dynamic>.switchMapPair(
    targetSource: (Dynamic) -> LiveData<Target>?
): LiveData<Pair<Dynamic, Target>> {
    return MediatorLiveData<Pair<Dynamic, Target>>().apply {
        var lastSource: LiveData<Target>? = null
        // Detaching the previous target first stops a stale target from pairing with a newer
        // source value.
        addSource(this@switchMapPair) { dynamic ->
            lastSource?.let { removeSource(it) }
            // A null source value, or a null LiveData from targetSource, sends control to the run
            // block, which emits null and forgets the target.
            dynamic?.let { targetSource(it) }?.let { source ->
                addSource(source) { target -> value = Pair(dynamic, target) }
                lastSource = source
            } ?: run {
                value = null
                lastSource = null
            }
        }
    }
}

/**
 * True only in a debuggable app, for a non-empty tag whose Log level allows DEBUG.
 */
fun isDebugLoggable(key: String): Boolean {
    if (AppContext.isDebuggable && !TextUtils.isEmpty(key)) {
        return Log.isLoggable(key, Log.DEBUG)
    }
    return false
}

/**
 * 数据为空的则用 target 填充
 */
fun String?.orElse(target: String): String {
    // Null and empty both fall back, so "".orElse("x") gives "x".
    if (isNullOrEmpty()) {
        return target
    }
    return this!!
}

/**
 * 获取Context的Activity实例的安全方法
 *
 * @param context 传入的上下文对象
 * @return 如果上下文是从Activity起的，则返回该Activity实例；否则返回null
 */
fun findActivity(context: Context?): Activity? {
    // 保护措施：确保上下文不为空
    return when {
        // Recurses through each wrapper's baseContext until it reaches an Activity; a Context that
        // is not a wrapper ends the search with null.
        context == null -> null
        // 尝试向上查找Activity，适用于标准给定的Context场景
        context is ContextWrapper -> if (context is Activity) context else findActivity(context.baseContext)
        // 如果给定的Context不是从Activity起的，则返回null
        else -> null
    }
}

/**
 * Null, non-numeric or out-of-range text all map to -1, so the result cannot be told apart from a
 * parsed "-1".
 */
fun String?.toLongOrDefault(): Long {
    return try {
        this!!.toLong()
    } catch (e: Exception) {
        -1L
    }
}


/**
 * "12" gives 12, while "12.5" or null give -1.
 */
fun String?.toIntOrDefault(): Int {
    return try {
        this!!.toInt()
    } catch (e: Exception) {
        -1
    }
}

/**
 * Returns the first element that predicate accepts, or null when nothing matches, the array is
 * null, or any call throws.
 */
fun JSONArray?.firstMatch(predicate: (Any?) -> Boolean): Any? {
    return try {
        val count = this?.length() ?: 0
        var index = -1
        for (i in 0 until count) {
            if (predicate(this?.get(i))) {
                index = i
                break
            }
        }
        if (index >= 0) {
            this?.get(index)
        } else {
            null
        }
    } catch (e: Throwable) {
        null
    }
}

val View.fragmentActivity: FragmentActivity?
    get() {
        var context: Context? = this.context
        // Follows baseContext until it reaches a FragmentActivity; a null context or a non-wrapper
        // returns null.
        while (true) {
            when (context) {
                is FragmentActivity -> {
                    return context
                }
                is ContextWrapper -> {
                    context = context.baseContext
                }
                else -> {
                    return null
                }
            }
        }
    }

val View.fragment: Fragment?
    get() {
        return try{
            // findFragment throws when the view is not inside a fragment, and this maps that case
            // to null.
            FragmentManager.findFragment<Fragment>(this)
        }catch (e: Exception) {
            null
        }
    }


val View.viewScope: LifecycleCoroutineScope?
    get() {
        // Prefers the enclosing fragment's scope over the activity's, so the work ends with the
        // nearest lifecycle.
        return fragment?.lifecycleScope ?: fragmentActivity?.lifecycleScope
    }

val View?.validActivity: Activity?
    get() {
        // A null view, or an activity that ActivityUtils reports as not alive, gives null.
        val activity = findActivity(this?.context)
        return if (ActivityUtils.isActivityAlive(activity)) {
            activity
        } else {
            null
        }
    }

fun Activity?.isAlive(): Boolean {
    return ActivityUtils.isActivityAlive(this)
}

fun String?.appendParams(params: Map<String, String>): String? {
    // Appends each entry and keeps the existing parameters; if parsing throws, the receiver is
    // returned unchanged.
    return kotlin.runCatching {
        Uri.parse(this)
            .buildUpon()
            .also { builder ->
                params.forEach {
                    builder.appendQueryParameter(it.key, it.value)
                }
            }.build().toString()
    }.getOrNull() ?: this
}

private val svgaParserLazy = lazy { SVGAParser(BasicConfig.appContext) }
val svgaParser : SVGAParser
    get() = svgaParserLazy.value

// 全局coroutine scope
private val scopeLazy = lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }
/**
 * SupervisorJob keeps one failed child from cancelling the others.
 */
val globalDefaultScope: CoroutineScope
    get() = scopeLazy.value

private val mainScopeLazy = lazy { CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()) }


suspend fun SVGAImageView?.playSvga(assetsName: String) {
    val view = this
    // Suspends the caller until the launched work ends; resume follows runCatching, so the caller
    // resumes even when loading fails.
    suspendCancellableCoroutine<Unit> { continuation ->
        globalDefaultScope.launch {
            val ret = kotlin.runCatching {
                val videoItem = loadSvgaAsset(assetsName)
                withContext(Dispatchers.Main.immediate) {
                    // Binds only to an attached view, so a null or detached view completes without
                    // playing.
                    if (view?.isAttachedToWindow.isTrue()) {
                        view?.setVideoItem(videoItem)
                        view?.startAnimation()
                    }
                }
            }
            continuation.resume(Unit, null)
            if (ret.isFailure) {
                Logger.error("Ext", "playSvga failed:${ret.exceptionOrNull()}")
            }
        }
    }
}

private suspend fun loadSvgaAsset(assetsName: String): SVGAVideoEntity? {
    // Turns the parser callback into a suspend call: success resumes with the entity, and an error
    // resumes with null instead of throwing.
    return suspendCancellableCoroutine { continuation ->
        svgaParser.decodeFromAssets(assetsName, object :
            SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                continuation.resume(videoItem, null)
            }

            override fun onError() {
                continuation.resume(null, null)
            }
        })
    }
}

fun pickId(sid: Long, shortId: Long): Long {
    // A shortId of zero means it is absent: sid=5 with shortId=0 gives 5, and with shortId=7 gives
    // 7.
    return if (shortId != 0L) shortId else sid
}

/**
 * Drops key, then appends key=value once, so "a=1&key=2" with value 3 becomes "a=1&key=3"; other
 * names keep only their first value.
 */
fun String?.replaceQueryParam(key: String, value: String): String? {
    return kotlin.runCatching {
        val uri = Uri.parse(this)
        val paramsNames = uri.queryParameterNames
        val builder = uri.buildUpon().clearQuery()
        paramsNames.forEach {
            if (it != key) {
                builder.appendQueryParameter(it, uri.getQueryParameter(it))
            }
        }
        builder.appendQueryParameter(key, value)
        builder.build().toString()
    }.getOrNull() ?: this
}

fun String?.matchesString(target: String): String {
    // A null receiver appears as the text "null" after target.
    return "$target$this"
}

fun String?.appendQueryParam(key: String, value: String): String? {
    // Does not check for an existing key, so calling it twice repeats the key.
    return kotlin.runCatching {
        Uri.parse(this)
            .buildUpon()
            .appendQueryParameter(key, value)
            .build().toString()
    }.getOrNull() ?: this
}

fun ConnectStatus.isBinded(): Boolean {
    return this == ConnectStatus.BINDED
}
