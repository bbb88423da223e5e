/*
 * Keeps one process-wide manager that adds a single floating overlay view to the system
 * WindowManager, moves it and removes it. init must run before showFloatWindow, updateLayout or
 * removal, because windowManager is only assigned there. showFloatWindow replaces any previous
 * view, builds layout params (window type, size and a corner position), passes them to the view
 * through IFloatWindowView and adds it. updateLayout and removeFloatWindow act on the window only
 * while the view has a window token. reset drops the view and the touch delegate, so the next show
 * starts fresh.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dorvarex.velsanor.commonresource.widget.floatwindow.IFloatWindowView
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.OverlayPermissionUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import log.Logger

class FloatWindowManager private constructor() {
    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy {
            Logger.info("FloatWindowManager", "instance init")
            FloatWindowManager()
        }

        fun getInstance(): FloatWindowManager {
            return instance
        }
    }

    /**
     * This must be assigned by init before use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var windowManager: WindowManager
    var context: Context? = null
        private set

    @JvmField
    var contentView: View? = null

    private var touchMode: TouchMode = TouchMode.NONE

    /**
     * This is cleared by reset, so after a released removal a new delegate is created for the next
     * view.
     */
    private var touchDelegate: ExpandedTouchDelegate? = null

    @DebugLog
    fun init(context: Context): FloatWindowManager {
        Logger.info("FloatWindowManager", "init $context")
        // Only the first call fetches the WindowManager, but every call still replaces the stored
        // context below.
        if (shouldInit()) {

            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            Logger.info("FloatWindowManager", "init complete $context")
        }
        this.context = context
        return this
    }

    private fun shouldInit(): Boolean {
        return if (this::windowManager.isInitialized) {
            Logger.info("FloatWindowManager", "FloatWindowManager has been inited.")
            false
        } else {
            true
        }
    }

    /**
     * 图标可以增大点击区域
     */
    private fun installTouchDelegate(v: View): ExpandedTouchDelegate? {
        // The view's own hit rect is used only at construction. Every call then overwrites the
        // bounds with the full screen rect from ScreenUtils, for example Rect(0, 0, 1080, 2400).
        if (touchDelegate == null) {
            // 初次创建时使用图标自身的区域
            val clickRect = Rect()
            v.getHitRect(clickRect)
            touchDelegate = ExpandedTouchDelegate(clickRect, v)
        }

        // The delegate is re-pointed on every call, so a reused delegate follows the newest view.
        touchDelegate!!.delegateView = v
        val clickRect = Rect(0, 0, ScreenUtils.widthPixels, ScreenUtils.heightPixels)
        touchDelegate!!.expandedBounds = clickRect
        v.touchDelegate = touchDelegate
        return touchDelegate
    }

    /**
     * Picks the type by platform and permission. On O and above it is TYPE_APPLICATION_OVERLAY.
     * Below O it is TYPE_PHONE when overlays are permitted. Without permission it is TYPE_TOAST
     * below N and TYPE_PHONE from N up to O.
     */
    private fun setWindowType(params: WindowManager.LayoutParams) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                Logger.info("FloatWindowManager", "use window type: ${params.type}")
            }
            else -> {
                if (OverlayPermissionUtil.canDrawOverlays(BasicConfig.getAppContext())) {
                    params.type = WindowManager.LayoutParams.TYPE_PHONE
                } else {
                    when {
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> params.type = WindowManager.LayoutParams.TYPE_TOAST
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> params.type = WindowManager.LayoutParams.TYPE_PHONE
                        else -> {
                        }
                    }
                }
                Logger.info("FloatWindowManager", "use window type: ${params.type}")
            }
        }
    }

    /**
     * A non-null view first removes the current one with release, which also resets the touch
     * delegate, and then becomes the content view. A null argument re-adds the view kept by a
     * removeFloatWindow(false). Any failure, including the cast and addView, is only logged.
     */
    fun showFloatWindow(contentView: View? = null, isLiveRoom: Boolean? = false): FloatWindowManager {
        if (contentView != null) {
            removeFloatWindow()
            setContentView(contentView)
            if (isLiveRoom.isTrue()) installTouchDelegate(contentView)
        }
        Logger.info("FloatWindowManager", "showFloatWindow contentView = $contentView.")
        try {
            val lp = createLayoutParams(isLiveRoom)
            (this.contentView as IFloatWindowView).setWindowParam(lp)
            windowManager.addView(this.contentView, lp)
        } catch (e: Exception) {
            Logger.errorWithThrowable("FloatWindowManager", " Exception : ", e)
        }
        return this
    }

    /**
     * The window takes its width and height from the content view's own layout params, or 0 when
     * it has none. The flags keep the overlay from taking focus, let touches outside it reach
     * windows behind, and allow positions beyond the screen edges.
     */
    private fun createLayoutParams(isLiveRoom: Boolean?): WindowManager.LayoutParams {
        val screenW = windowManager.defaultDisplay.width
        val screenH = windowManager.defaultDisplay.height
        val param = WindowManager.LayoutParams()
        param.format = PixelFormat.RGBA_8888
        param.flags = (
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
        param.gravity = Gravity.LEFT or Gravity.TOP
        setWindowType(param)
        param.width = contentView?.layoutParams?.width?:0
        param.height = contentView?.layoutParams?.height?:0
        // With the non-live-room layout, a 1080 px screen, a 300 px window and 16 dp equal to 48
        // px, x is 1080 - 300 - 48 = 732, placing the window near the right edge. Live-room
        // windows sit 10 dp from the left and 120 dp above the bottom.
        param.x = if (isLiveRoom.isTrue()) ScreenUtils.dpToPx(10) else (screenW - param.width - ScreenUtils.dpToPx(16))
        param.y = if (isLiveRoom.isTrue()) (screenH - ScreenUtils.dpToPx(120)) else ScreenUtils.dpToPx(65)
        return param
    }

    fun updateLayout(param: WindowManager.LayoutParams) {
        // WindowManager rejects updates for a view that was never added, so detached views are
        // skipped.
        if (contentView?.windowToken == null) {
            Logger.info("FloatWindowManager", "attempt handle float view gesture, but not attach to window, ignored.")
            return
        }
        windowManager.updateViewLayout(contentView, param)
    }

    /**
     * The default release also clears the children and calls reset, even when the view was not
     * attached. With release false, contentView is kept for a later showFloatWindow() with no
     * argument.
     */
    fun removeFloatWindow(release: Boolean? = true) {
        Logger.info("FloatWindowManager", "removeFloatWindow release:$release ${contentView?.windowToken}")
        if (contentView?.windowToken != null) {
            try {
                Logger.info("FloatWindowManager", "remove content view from window manager.")
                (contentView as IFloatWindowView).startToRemoveFromManager()
                windowManager.removeView(contentView)
                if (release.isTrue()) {
                    (contentView as ViewGroup).removeAllViews()
                }
            } catch (e: Exception) {
                // 移除失败时先隐藏视图
                contentView?.visibility = View.GONE
                Logger.errorWithThrowable("FloatWindowManager", "removeFloatWindow exception", e)
            }
        }

        if (release.isTrue()) {
            reset()
        }
    }

    /**
     * Unlinks the delegate from the view before dropping both references, leaving the manager with
     * no view until setContentView or showFloatWindow.
     */
    fun reset() {
        (contentView as ViewGroup?)?.removeAllViews()
        touchDelegate?.delegateView = null
        touchDelegate = null
        contentView = null
    }

    @DebugLog
    fun setContentView(contentView: View):FloatWindowManager {
        this.contentView = contentView
        return this
    }

    @DontProguardClass
    enum class TouchMode(val value: Int) {
        NONE(1 shl 0),
        PRESS_DRAG(1);
    }

}
