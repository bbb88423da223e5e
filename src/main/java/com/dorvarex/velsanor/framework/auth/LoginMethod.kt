/*
 * Lists each way to log in, each with a string key and an int index. The index does not follow
 * declaration order (GOOGLE is 2, FACEBOOK is 1), so ordinal must not stand in for it.
 */
package com.dorvarex.velsanor.framework.auth

/**
 * 登录方式的定义
 */
enum class LoginMethod(val key: String, val index: Int) {

    GOOGLE("google", 2),                          //google登录
    FACEBOOK("facebook", 1),                      //Facebook登录
    TWITTER("twitter", 14),                       //twitter登录
    INSTAGRAM("instagram", 15),                   //instagram登录
    SNAPCHAT("snapchat", 13),                     //snapchat登录

    MOBILE_SMS("mobile_sms", 12),                 //手机短信登录
    WECHAT("wechat", 7),                          //微信登录
    QQ("qq", 8),                                  //QQ登录
    PASSWORD("password", 9),                      //密码登录
    ONEKEY("onekey", 10),                         //本机号码一键登录
    GUEST("guest", 11),
    CERTIFICATE("certificate", 16),               // 免密登录

    /**
     * NONE, with an empty key and index -1, means no login method; AuthFailResult uses it as the
     * default loginMethod.
     */
    NONE("", -1),


}
