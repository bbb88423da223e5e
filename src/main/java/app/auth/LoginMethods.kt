package app.auth

import com.dorvarex.velsanor.framework.auth.LoginMethod

/**
 * 登录的方式
 */
val methods: Array<LoginMethod> = arrayOf(LoginMethod.GOOGLE, LoginMethod.FACEBOOK)

/** The third-party log-in methods the app offers ([methods]). */
object LoginMethods {
    @JvmStatic
    fun methods(): Array<LoginMethod> = methods
}
