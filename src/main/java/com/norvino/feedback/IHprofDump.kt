package com.norvino.feedback

import android.content.Context

/**
 * @ClassName: IHprofDump
 */
interface IHprofDump {

    /**
     * 初始化
     */
    fun init(context: Context, crashDumpConfig: () -> String, pageNameProvider: () -> String)
}
