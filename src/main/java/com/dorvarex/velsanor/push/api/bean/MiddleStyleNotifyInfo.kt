/*
 * Immutable data classes for one middle-style notification: push id, title, description, an Int
 * type code, a skip link, and custom data that nests a class map and a skip-link map. No property
 * has a default or allows null, so every field must be supplied.
 */
package com.dorvarex.velsanor.push.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @Package: com.dorvarex.velsanor.push.api.bean
 */
@DontProguardClass
data class MiddleStyleNotifyInfo(
        val desc: String,
        val pushId: Long,
        val title: String,
        val yycustompushdata: Yycustompushdata,
        val yycustompushtype: Int,
        val yypushskiplink: String
) {
    /**
     * Only classmap and skiplinkmap are properties, so every instance carries both.
     */
    @DontProguardClass
    data class Yycustompushdata(
        val classmap: Classmap,
        val skiplinkmap: Skiplinkmap
    ) {
        /**
         * Each of these types holds fixed, numbered String keys rather than a real map.
         */
        @DontProguardClass
        data class Classmap(
            val classkey1: String
        )

        @DontProguardClass
        data class Skiplinkmap(
            val skiplinkkey1: String
        )

        @DontProguardClass
        data class Colormap(
            val colorkey1: String,
            val colorkey2: String,
            val colorkey3: String,
            val colorkey4: String
        )

        @DontProguardClass
        data class Imagemap(
            val imagekey1: String
        )

        @DontProguardClass
        data class Textmap(
            val textkey1: String,
            val textkey2: String
        )
    }
}
