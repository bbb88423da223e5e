/*
 * Rewrites a shared jump URL in place when its host equals the URI service's web host, so the
 * caller reads the new value from the same Ref after invoke.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.net.Uri

import com.dorvarex.velsanor.schemalaunch.IUriService

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

import service.AxisService

internal class HandleJumpUrlAction(private val jumpUrl: Ref.ObjectRef<String>, private val fragment: ChatFragment): Function0<Unit> {
    override fun invoke() {
        if (Uri.parse(jumpUrl.element).host == AxisService.lookup<IUriService>()?.webHost) {
            // Cuts the URL at "?url=", so page?url=x becomes page; a URL without that marker is
            // kept whole.
            val baseUrl = jumpUrl.element.substringBefore("?url=")
            val uri = Uri.parse(baseUrl).buildUpon().appendQueryParameter("targetActivityUid", fragment.viewModel?.targetUid.toString()).build()
            // webValue is used as a format string, and the rebuilt URI is its only argument.
            jumpUrl.element = AxisService.lookup<IUriService>()!!.webValue.format(uri.toString())
        }
    }
}
