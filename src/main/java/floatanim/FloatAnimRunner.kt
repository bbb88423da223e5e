/*
 * Builds the enter and exit animators for a floating window by delegating to the config's
 * animator, passing the view, its layout params, the window manager and the config's extra data.
 */
package floatanim

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.renrotec.interfaces.OnFloatAnimator
import floatdata.FloatConfig

class FloatAnimRunner(val view: View, val params: WindowManager.LayoutParams, val windowManager: WindowManager, val config: FloatConfig) {

    /**
     * 获取进入动画
     * return null 默认没有动画
     */
    fun getEnterAnimator(): Animator? {
        // Yields null when the config has no animator.
        return config.animator?.enterAnim(view, params, windowManager, config.extra)
    }

    /**
     * 获取退出动画
     * return null 默认没有动画
     */
    fun getExitAnimator(): Animator? {
        return config.animator?.exitAnim(view, params, windowManager, config.extra)
    }
}
