/*
 * Passes a URL-encoded URI to SplashActivity as the "extra_uri" extra, and logs any exception
 * instead of throwing it.
 */
package com.dorvarex.velsanor.framework.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dorvarex.velsanor.SplashActivity
import java.net.URLDecoder
import app.log2.Log2
import trycatch.TryCatchUtils

fun handleUriToSplash(context : Context , uriString : String) {
    Log2.info("handleUriToSplash" , "uriString $uriString context:$context")
    TryCatchUtils.tryCatch({
        Log2.info("handleUriToSplash" , "getClazz")
        val intent = Intent(context, SplashActivity::class.java)
        // URLDecoder turns %XX escapes into characters and "+" into a space; a malformed escape
        // throws, and the catch block logs it.
        val netureUri = URLDecoder.decode(uriString, "UTF-8")
        intent.putExtra("extra_uri", netureUri)
        // A context that is not an Activity has no task to start into, so NEW_TASK is added.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }) {
        Log2.error("handleUriToSplash" , "handleUriToSplash exception $it")
    }
}
