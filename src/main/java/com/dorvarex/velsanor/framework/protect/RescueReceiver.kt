package com.dorvarex.velsanor.framework.protect

import android.content.Context
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the crash-rescue rules for this app, channel and version from the config server and
 * hands them to [RescueStore]. A failed fetch keeps the stored rules.
 */
object RescueReceiver {
    private const val TAG = "RescueReceiver"
    private const val PATH = "/crash/rescue/config"
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val client by lazy { OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build() }

    fun fetchConfig(context: Context, appName: String, channel: String, version: String?, host: String) {
        val url = (host.trimEnd('/') + PATH).toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("app", appName)
            ?.addQueryParameter("channel", channel)
            ?.addQueryParameter("version", version.orEmpty())
            ?.addQueryParameter("package", context.packageName)
            ?.build()
        if (url == null) {
            Log.w(TAG, "bad config host $host")
            return
        }
        scope.launch {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body?.string()
                    if (response.isSuccessful && !body.isNullOrBlank()) {
                        RescueStore.save(body)
                        Log.i(TAG, "rescue rules: ${RescueStore.rules.size}")
                    } else {
                        Log.w(TAG, "rescue config not fetched: ${response.code}")
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "rescue config not fetched: $e")
            }
        }
    }
}
