/*
 * Lists tab identifiers, each paired with a lowercase string value, grouped as top-level tabs,
 * dynamic subtabs and im subtabs.
 */
package com.dorvarex.velsanor.framework.dataconfig.data

/**
 * Lookups by string must compare against value, because value is lowercase and differs from the
 * entry name.
 */
enum class FragmentTab(val value: String) {
    //fragment tab
    HOME("home"), DYNAMIC("dynamic"), VIDEO("video"), IM("im"), ME("me"),ROOM("room"),

    RECOMMEND("recommend"), USER_POPULAR("user_popular"), USER_NEW("user_new"),

    // dynamic tab
    DYNAMIC_SQUARE("dynamic_square"), DYNAMIC_ME("dynamic_me"), DYNAMIC_ENERGY("dynamic_energy"),

    // im tab
    IM_CHAT("im_chat"), IM_INTIMATE("im_intimate"), IM_RECORD("im_record"),

    QVM("qvm")


}
