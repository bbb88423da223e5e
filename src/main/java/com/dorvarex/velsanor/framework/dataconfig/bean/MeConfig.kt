package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @param me_style 我的页面风格
 */
@DontProguardClass
data class MeConfig(
    val me_style: Int = 0,
    val me_functionList: ArrayList<String> = arrayListOf(),
    val me_settingFunctionList: ArrayList<String> = arrayListOf()
)
