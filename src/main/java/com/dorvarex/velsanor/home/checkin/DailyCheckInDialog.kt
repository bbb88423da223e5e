/*
 * Shows a fixed-size check-in popup: a four-column grid of missions from DailyCheckInUtil, a title
 * with the check-in count, and a sign button. onViewCreated runs initView, which builds the
 * adapter and binds the button, then initListeners, which wires the close icon. Tapping sign calls
 * DailyCheckInUtil.checkIn, and its callback refreshes the list, title and button on the UI
 * thread. A manager drives it through IDialog, and the listener it registers runs after each
 * dismissal.
 */
package com.dorvarex.velsanor.home.checkin

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.utils.WellatoEvents
import com.yy.spf.proto.nano.SpfMission

/**
 * 每日签到弹框
 */

class DailyCheckInDialog : BaseDialog(), IDialog {

    /**
     * Stays null until initView runs, and only this class can replace it.
     */
    var adapter: DailyCheckInAdapter? = null
        private set
    /**
     * Set through setDismissListener and invoked in onDismiss after the base handling.
     */
    private var dismissListener: (() -> Unit)? = null
    /**
     * Bound to the main looper and used only to delay the dismiss after a code 1009 failure.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it applies before the dialog and its window are built.
        setStyle(DialogFragment.STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, giving 304 by 450 dp whatever the content size.
        dialog?.window?.apply {
            // 设置高度和宽度
            val width = ScreenUtils.dpToPx(304)
            val height = ScreenUtils.dpToPx(450)
            setLayout(width, height)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_dialog_check_in, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers find views through view, which is non-null by this point.
        initView()
        initListeners()
        // Reported once each time the view is created.
        WellatoEvents.reportEvent51001()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun initListeners() {
        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClick {
            dismiss()
            // The close event is reported after dismiss is requested.
            WellatoEvents.reportEvent51002On()
        }
    }

    @SuppressLint("StringFormatMatches")
    fun initView() {
        val rvCheckIn = view?.findViewById<RecyclerView>(R.id.rv_check_in)
        val gridLayoutManager =
            GridLayoutManager(context, 4).apply {
                orientation = RecyclerView.VERTICAL // 添加LayoutManager，并设置滚动方向为VERTICAL表示垂直滚动
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Every item takes one of the four spans, so each row holds four missions.
                    override fun getSpanSize(position: Int): Int = 1
                }
            }
        rvCheckIn?.layoutManager = gridLayoutManager
        adapter = DailyCheckInAdapter().apply {
            // When no mission list is available, an empty list is used and the grid shows nothing.
            missions = DailyCheckInUtil.checkInMissions ?: ArrayList<SpfMission.MaleCheckInMissionInfo>()
        }
        view?.findViewById<RecyclerView>(R.id.rv_check_in)?.adapter = adapter

        view?.findViewById<TypeCompatTextView>(R.id.tv_title)?.text =
            context?.getString(com.dorvarex.velsanor.framework.R.string.home_check_in_title, DailyCheckInUtil.checkInCount)
        updateSignButton()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSignButton() {
        // hasPendingCheckIn decides which state the button gets. Without a pending check-in it
        // shows the finished image and its click listener is removed.
        if (DailyCheckInUtil.hasPendingCheckIn()) {
            view?.findViewById<ImageView>(R.id.iv_sign)?.let {
                it.setImageResource(R.drawable.home_ic_check_in_sign_in)
                it.setOnClick {
                    // The button is disabled and dimmed while the request is in flight, which
                    // blocks repeated taps.
                    it.isEnabled = false
                    it.alpha = 0.6f
                    DailyCheckInUtil.checkIn { success, code, message ->
                        activity?.runOnUiThread {
                            // The button is restored before the isAdded check, so it is re-enabled
                            // even when the fragment has been detached.
                            it.isEnabled = true
                            it.alpha = 1f
                            if (!isAdded){
                                Log2.info("upDataClickBn","isAdded false")
                                return@runOnUiThread
                            }
                            if (success) {
                                // This redraws every item from the adapter's current missions; no
                                // new list is assigned.
                                adapter?.notifyDataSetChanged()
                                // Calling this again rebinds the button, so once no check-in is
                                // pending it switches to the finished state.
                                updateSignButton()
                                view?.findViewById<TypeCompatTextView>(R.id.tv_title)?.text =
                                    context?.getString(com.dorvarex.velsanor.framework.R.string.home_check_in_title, DailyCheckInUtil.checkInCount)
                            } else {
                                // For code 1009, a fixed toast is shown and the dialog dismisses
                                // itself 1000 ms later through handler.
                                if (code == 1009) {
                                    ToastUtil.showShortToast("今日签到人数已满，明天早点来吧")
                                    handler.postDelayed({
                                        dismiss()
                                    }, 1000)
                                } else {
                                    // Any other failure shows the message passed to the callback.
                                    ToastUtil.showShortToast(message)
                                }
                            }
                        }

                    }
                    // Reported as soon as the tap is handled, before the check-in result arrives.
                    WellatoEvents.reportEvent51002Off()
                }
            }
        } else {
            view?.findViewById<ImageView>(R.id.iv_sign)?.apply {
                setImageResource(R.drawable.home_ic_check_in_sign_in_finish)
                setOnClickListener(null)
            }
        }
    }

    /**
     * Returns false, so the manager is told not to replace this dialog.
     */
    override fun canReplace(): Boolean = false

    override fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun showByManager(fragment: Fragment) {
        show(fragment)
    }

    override fun showByManager(act: FragmentActivity): Boolean {
        show(act)
        // Returns true without checking whether show succeeded.
        return true
    }

    override fun getDialogTag(): String {
        return "DailyCheckInDialog"
    }
}
