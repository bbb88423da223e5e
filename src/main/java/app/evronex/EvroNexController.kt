/*
 * Shows a draggable floating video window that hosts a fragment, along with a full-width delete
 * bar at the bottom, and ties the window's bottom margin to an anchor view. showEvroNex attaches
 * the delete bar first and then builds the video window, whose content callback adds the fragment
 * under the tag "evroNex" into f_container. Touch callbacks run in a fixed order. down pauses
 * anchor tracking, and each drag move shows the delete hint and tests whether the window has
 * reached the bar. up then either removes the fragment and locks the controller, or hides the
 * hint. Drag results are reported as action 2 for a delete and 1 for an ordinary drag.
 */
package app.evronex

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import log.Logger3
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.petterp.bravilin.assist.FxGravity
import com.petterp.bravilin.listener.IFxScrollListener
import com.petterp.bravilin.listener.control.IFxScopeControl
import floathelper.KtvRoomInfo
import service.ServiceLocator
import tv.athena.live.utils.DimensUtils

/**
 * Two floating windows are involved: the video, and a full-width delete target at the bottom.
 * Releasing a drag over the target removes the "evroNex" fragment and stops all further layout
 * updates.
 */
class EvroNexController {

    private val TAG = "EvroNex"

    /**
     * A new window is built and assigned here on every createFloatControl call.
     */
    private var floatControl: IFxScopeControl<Activity>? = null
    /**
     * Built on the first showDeleteControl call and reused afterwards.
     */
    private var deleteControl: IFxScopeControl<Activity>? = null

    /**
     * Scratch rect that checkShowDeleteText reuses to hold the delete bar's on-screen bounds.
     */
    private var movingRect: Rect = Rect()
    /**
     * Last applied anchor bounds: onAnchorChanged compares new bounds against it, and updateLayout
     * positions the window from it.
     */
    private var anchorRect: Rect = Rect()

    /**
     * Holds the status-bar height in pixels and becomes the first value passed to setOffsetXY.
     */
    private var density = 0F
    /**
     * True between down and up, so anchor changes are ignored while a finger is on the window.
     */
    private var paused = false

    /**
     * Set once a drag-to-delete completes and never cleared in this class. After that, anchor
     * updates and hint toggles stop.
     */
    private var locked = false
    private var container: ViewGroup? = null

    /**
     * dragging records that at least one move has happened since the last up. deleteHighlighted
     * keeps repeated moves from re-showing the hint. dragActive holds whether the latest move
     * ended over the bar.
     */
    private var dragging = false
    private var deleteHighlighted = false
    private var dragActive = false

    fun showEvroNex(
        activity: FragmentActivity,
        fragment: Fragment,
        anchorView: View?,
        touchDown: () -> Unit
    ) {
        showDeleteControl(activity)
        createFloatControl(activity, fragment, anchorView, touchDown)
    }

    /**
     * With isDestroy, this hides the UI, marks the fragment and removes it, returning early if no
     * "evroNex" fragment exists. Without it, both windows are cancelled and the fragment is left
     * alone.
     */
    fun release(activity: FragmentActivity, isDestroy: Boolean = false) {
        Logger3.info(TAG, "destroy move:$isDestroy")
        if (isDestroy) {
            container?.setGone()
            deleteControl?.hide()
            val fr =
                activity.supportFragmentManager.findFragmentByTag("evroNex") ?: return
            // Keeps any existing arguments and adds the dragToDelete key, creating a Bundle when
            // the fragment has none.
            fr.arguments = (fr.arguments ?: Bundle()).apply {
                putString("dragToDelete", "dragToDelete")
            }
            activity.supportFragmentManager.beginTransaction().remove(fr).commitAllowingStateLoss()
        } else {
            floatControl?.cancel()
            deleteControl?.cancel()
        }
    }

    private fun showDeleteControl(activity: FragmentActivity) {
        if (deleteControl == null) {
            deleteControl = KtvRoomInfo.Builder()
                    .setLayoutId(R.layout.im_layout_float_video_delete)
                    .setGravity(FxGravity.BOTTOM_OR_CENTER)
                    .setLayoutParams(
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                    .build()
                    .attach(activity)
        }
        deleteControl?.show()
    }

    private fun checkShowDeleteText(y: Float): Boolean {
        // Clears the rect first, so a failed getGlobalVisibleRect leaves top at 0 and the check
        // fails instead of using stale bounds.
        movingRect.set(Rect())
        deleteControl?.view?.getGlobalVisibleRect(movingRect)
        val bottom = movingRect.top
        // True when y plus the container height reaches the bar's top. Example: with the bar top
        // at 1800 and container height 400, y = 1400 gives true and y = 1399 gives false.
        val reachMove = (bottom > 0 && bottom <= y + (container?.height ?: 0))
        val content = getStringById(com.dorvarex.velsanor.framework.R.string.drag_to_delete)
        if (reachMove) {
            deleteControl?.view?.findViewById<TextView>(R.id.tv_drag_delete)?.apply {
                text = content
            }
        } else {
            deleteControl?.view?.findViewById<TextView>(R.id.tv_drag_delete)?.apply {
                text = content
            }
        }
        return reachMove
    }

    private fun createFloatControl(
        activity: FragmentActivity,
        fragment: Fragment,
        anchorView: View?,
        startDrag: () -> Unit
    ) {
        // Reads the status-bar height once per controller and reuses it for later windows.
        if (density == 0F) {
            density = ScreenUtils.getActivityStatusBarHeight(activity) + 0F
        }

        floatControl = KtvRoomInfo.Builder()
            .setLayoutId(R.layout.im_layout_float_video)
            .setGravity(FxGravity.RIGHT_OR_BOTTOM)
            .setOffsetXY(density, DimensUtils.dp2px(12) * 1.0F, 0F, DimensUtils.dp2px(12) * 1.0F)
            .setLayoutParams(
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The initial margin uses the anchor's visible height plus 70dp, or 203dp when
                    // there is no anchor. Filling anchorRect here also sets the baseline for the
                    // first onAnchorChanged comparison.
                    bottomMargin = anchorView?.run {
                        getGlobalVisibleRect(anchorRect)
                        anchorRect.bottom - anchorRect.top + DimensUtils.dp2px(70)
                    } ?: DimensUtils.dp2px(203)
                }
            )
            .setScrollListener(object : IFxScrollListener {
                override fun down() {
                    dragActive = false
                    paused = true
                }

                // A plain tap with no moves reports nothing, because dragging is only set in
                // dragIng.
                override fun up() {
                    paused = false
                    if (dragActive) {
                        locked = true
                        release(activity, true)
                        reportWellatoState(2)
                    } else {
                        setDeleteTextVisible(false)
                        if (dragging) {
                            reportWellatoState(1)
                            dragging = false
                        }
                    }
                    dragActive = false
                }

                override fun dragIng(event: MotionEvent, moveX: Float, moveY: Float) {
                    // Runs on every move event, so the caller's callback fires many times during
                    // one drag.
                    startDrag()
                    setDeleteTextVisible(true)
                    // Only the last move counts. Moving back above the bar before releasing
                    // cancels the delete.
                    dragActive = checkShowDeleteText(moveY)
                    dragging = true
                }

                override fun eventIng(event: MotionEvent) = Unit
            })
            .build()
            .attach(activity)
        floatControl?.show()
        floatControl?.updateViewContent {
            container = it.getView(R.id.v_parent)
            // Skips the add when the tag already exists, so a second showEvroNex does not stack a
            // duplicate fragment.
            if (activity.supportFragmentManager.findFragmentByTag("evroNex") == null)
                activity.supportFragmentManager.beginTransaction()
                    .add(R.id.f_container, fragment, "evroNex")
                    .commitAllowingStateLoss()
            else {
                Logger3.error(TAG, "found fragment")
            }
        }
    }

    /**
     * Ignores anchor changes before the window exists, during a touch, while the container is
     * hidden, or after a delete.
     */
    fun onAnchorChanged(anchorView: View?) {
        if (floatControl == null) return
        if (paused) return
        if (container?.visibility == View.GONE) return
        if (locked) return
        val newAnchorRect = Rect()
        anchorView?.getGlobalVisibleRect(newAnchorRect)
        "last:$anchorRect".run {
        }
        // Rect equality compares all four coordinates, so a relayout happens only on a real move
        // or resize.
        if (newAnchorRect != anchorRect) {
            anchorRect = newAnchorRect
            updateLayout()
        }
    }

    /**
     * Does nothing when IWellato is not registered.
     */
    private fun reportWellatoState(action: Int) {
        ServiceLocator.AxisService.getService(IWellato::class.java)?.run {
            sendEvent("210015", "0004", action.toString())
        }
    }

    private fun updateLayout() {
        val screenHeight = (floatControl?.managerView?.parent as? ViewGroup)?.height
            ?: ScreenUtils.getHeightPixels()
        val layoutParams = floatControl?.managerView?.layoutParams as? FrameLayout.LayoutParams
        // Places the window's bottom at the anchor's top, adding 70dp only when the anchor reaches
        // the bottom edge. Example: height 2000 and anchor top 1500 give a margin of 500. An
        // anchor bottom of 2000 adds 70dp on top of that.
        val safeMargin = if (screenHeight != anchorRect.bottom) 0 else DimensUtils.dp2px(70)
        layoutParams?.bottomMargin = screenHeight - anchorRect.top + safeMargin
        floatControl?.managerView?.layoutParams = layoutParams
        // Re-shows the container in case an earlier path hid it.
        container.setVisible()
        "updateLayout:$anchorRect $screenHeight".run {
        }
    }

    private fun setDeleteTextVisible(show: Boolean) {
        if (locked) return
        if (show) {
            // Already shown, so repeated move events skip the view lookup.
            if (deleteHighlighted) return
            deleteHighlighted = true
            deleteControl?.view?.findViewById<View>(R.id.tv_drag_delete)?.apply {
                setVisible()
            }
        } else {
            deleteControl?.view?.findViewById<View>(R.id.tv_drag_delete)?.apply {
                setGone()
            }
            deleteHighlighted = false
        }
    }
}
