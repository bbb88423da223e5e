package com.dorvarex.velsanor.login.util

/**
 * 登录状态管理工具类
 */
object LoginTypeState {

    /** 登陆客户端类型 */
    var clientType = 0

    /** 验证码页面来源 */
    var appSource = 0

    /** 登录方式 */
    var loginMode = 1

    /** 账号体系方式 */
    var accountMode = 2

    /** 绑定方案 */
    var bindMode = 1
}
