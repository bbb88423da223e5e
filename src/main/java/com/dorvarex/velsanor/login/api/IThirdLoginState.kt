/*
 * Contract for a third-party login dialog state: its bottom style, click handling by CLICK_*
 * codes, return and cancel actions, and the dialog's title and content text.
 */
package com.dorvarex.velsanor.login.api

interface IThirdLoginState {

    fun getBottomStyle(): Int //type 和 点击关闭按钮响应

    fun clickItem(clickType: Int)

    fun onReturnClick()

    fun cancel()

    fun getContentDialog(): String

    fun getTitleDialog(): String

    companion object {
        const val STYLE_THIRD_LOGIN = 0     // 第三方登录
        const val STYLE_BACK = 1            // 返回关闭

        const val CLICK_WECHAT = 2
        const val CLICK_QQ = 3
        const val CLICK_PASSWORD = 4
    }

}
