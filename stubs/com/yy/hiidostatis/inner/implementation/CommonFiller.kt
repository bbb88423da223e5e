// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry): the fields
// every report carries.
package com.yy.hiidostatis.inner.implementation

import android.content.Context
import android.provider.Settings
import com.yy.hiidostatis.inner.BaseStatisContent
import com.yy.hiidostatis.provider.MessageConfigFactory

object CommonFiller {

    /** The report's kind ([act]), the app's key and when it was made. */
    @JvmStatic
    fun fillKey(content: BaseStatisContent, act: String) {
        content.put("act", act)
        content.put("appkey", MessageConfigFactory.getMainConfig().appkey)
        content.put("time", System.currentTimeMillis() / 1000)
    }

    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
