/*
 * Holds two mutable cookie strings; toString prints both by name.
 */
package com.dorvarex.velsanor.webview

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class WebCookieData(var osudb_oar: String, var osudb_c: String) {
    override fun toString(): String {
        return "WebCookieData(osudb_oar='$osudb_oar', osudb_c='$osudb_c')"
    }
}
