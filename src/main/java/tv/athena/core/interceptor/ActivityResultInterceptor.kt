/*
 * Defines how onActivityResult results are intercepted. create returns an
 * ActivityResultDispatcher, callbacks are registered on it, results are forwarded to
 * onActivityResult, and onDestroy releases the references it holds.
 */
package tv.athena.core.interceptor

import activity.result.ActivityResultDispatcher
import android.content.Intent
import kotlin.jvm.JvmStatic

/**
 * 处理 onActivityResult 结果的拦截器
 */
interface ActivityResultInterceptor {

    companion object {

        /**
         * 需要注册拦截器的时候用这个进行创建对象
         */
        @JvmStatic
        fun create(): ActivityResultInterceptor {
            return ActivityResultDispatcher()
        }
    }

    /**
     * 注册接收 onActivityResult 结果的回调
     */
    fun registerActivityResultInterceptor(callback: ActivityResultCallback)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    //释放持有的引用
    fun onDestroy()
}
