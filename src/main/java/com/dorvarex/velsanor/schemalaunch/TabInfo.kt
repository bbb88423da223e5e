/*
 * Nullable main and sub tab names, as returned by decodeIndexExist.
 */
package com.dorvarex.velsanor.schemalaunch

class TabInfo {
    var mainTab: String? = null

    var subTab: String? = null

    constructor(mainTab: String?, subTab: String?) {
        this.mainTab = mainTab
        this.subTab = subTab
    }
}
