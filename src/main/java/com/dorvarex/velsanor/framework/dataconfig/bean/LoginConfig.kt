package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @param login_videoBg 登录跑马灯替换成视频
 * */
@DontProguardClass
data class LoginConfig(
    val login_videoBg: String = ""
)
