/*
 * Base for an effect that owns one enter and one exit Animator, both built by the subclass. Each
 * play call cancels the previous animator of that kind, creates a fresh one, starts it and returns
 * startDelay plus duration so callers know how long it takes. cancelAll stops both and clears the
 * references, after which both running flags read false.
 */
package fx

import android.animation.Animator
import android.widget.FrameLayout

/**
 * 管理一个属效果的 enter / exit 动画
 * 防止重复触发、管理生命周期安全清理
 */
abstract class AnimatorHolder {

    private var enterAnimator: Animator? = null
    private var exitAnimator: Animator? = null

    /**
     * 播放特效 enter 动画
     *
     * @return 播放的毫秒时长
     */
    fun playEnter(view: FrameLayout?): Long {
        enterAnimator?.cancel()
        enterAnimator = createEnterAnimator(view)
        // 防止重复进入
        if (enterAnimator?.isRunning == true) {
            return enterAnimator?.duration ?: 0L
        }
        enterAnimator?.start()
        // For example, duration 300 and startDelay 100 return 400.
        return enterAnimator?.let { totalDuration(it) }
            ?: 0L
    }

    /**
     * 播放特效 exit 动画
     *
     * @return 播放的毫秒时长
     */
    fun playExit(view: FrameLayout?): Long {
        // Same flow as playEnter, applied to the exit animator.
        exitAnimator?.cancel()
        exitAnimator = createExitAnimator(view)
        if (exitAnimator?.isRunning == true) {
            return exitAnimator?.duration ?: 0L
        }
        exitAnimator?.start()
        return exitAnimator?.let { totalDuration(it) }
            ?: 0L
    }

    /**
     * 清理动画
     */
    fun cancelAll() {
        enterAnimator?.cancel()
        exitAnimator?.cancel()
        enterAnimator = null
        exitAnimator = null
    }

    val isEnterRunning: Boolean
        get() = enterAnimator?.isRunning ?: false

    val isExitRunning: Boolean
        get() = exitAnimator?.isRunning ?: false

    private fun totalDuration(animator: Animator): Long {
        return animator.duration + animator.startDelay
    }

    /** 子类返回特效进场动画 */
    protected abstract fun createEnterAnimator(view: FrameLayout?): Animator

    /** 子类返回特效退场动画 */
    protected abstract fun createExitAnimator(view: FrameLayout?): Animator
}
