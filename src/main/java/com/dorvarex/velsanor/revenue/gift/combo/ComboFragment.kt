/*
 * Hosts the combo-send button for a gift and turns view-model events into visibility changes,
 * toasts and dialogs. The caller must call setComboParams before the view is created, because
 * onViewCreated passes giftId and comboCount to ComboViewModel.startCombo. A value on showLiveData
 * makes the button visible, posts ComboVisibleEvent(true) and starts its count. The count ending,
 * or a click with no network, hides it again and posts ComboVisibleEvent(false). Failure codes on
 * errorLiveData open the charge, frozen or not-enough dialog, or otherwise fall back to a toast
 * chosen by errorMessageFor.
 */
package com.dorvarex.velsanor.revenue.gift.combo

import android.animation.AnimatorSet
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import service.Axis
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.ComboVisibleEvent
import com.dorvarex.velsanor.revenue.combo.widget.ComboView
import com.dorvarex.velsanor.revenue.gift.giftbar.GiftBarViewModel
import app.revenue.RevenueDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log2.Log2
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.R as FrameworkR

/**
 * Registers itself as the ComboView listener, so taps and count-down ends from the view arrive in
 * onClick and onCountDownFinished.
 */
class ComboFragment : Fragment(), ComboView.OnclickListener {

    private var rootView: ViewGroup? = null
    /**
     * Set by setComboParams and read only in initViewModels, so a change after the view exists is
     * never passed to the view model.
     */
    private var giftId = 0L
    private var comboCount: Int = 0
    /**
     * Handed to the charge dialog on failure -3 and may be null.
     */
    private var completeAction: Runnable? = null


    private var comboView: ComboView? = null

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var animatorSet: AnimatorSet? = null

    private var comboViewModel: ComboViewModel? = null
    private var giftBarViewModel: GiftBarViewModel? = null

    /**
     * Runs before initViewModels so comboView is already found when showLiveData first fires;
     * otherwise showCombo would silently do nothing, since it uses comboView?.
     */
    private fun initView(root: View) {
        animatorSet = AnimatorSet()
        comboView = root.findViewById(R.id.comboview)
        comboView?.run {
            listener = this@ComboFragment
        }
    }


    override fun onClick() {
        // With no network the tap never reaches the view model; the button hides and the same
        // ComboVisibleEvent(false) as at count-down end is posted.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Sly.post(ComboVisibleEvent(false))
            hideCombo()
            ToastUtil.showShortToast(AppContextHolder.getString(FrameworkR.string.network_error))
            return
        }
        // Each tap sends one combo through ComboManager, and failures come back later on
        // errorLiveData.
        comboViewModel?.sendCombo()
    }

    /**
     * Called by ComboView when the count started in showCombo runs out.
     */
    override fun onCountDownFinished() {
        Log2.info(TAG, "this:$this,mViewModel:$comboViewModel,combo gone,comboView:$comboView,comboView?.visibility:${comboView?.visibility}")
        Sly.post(ComboVisibleEvent(false))
        hideCombo()
        Log2.info(TAG, "this:$this,mViewModel:$comboViewModel,combo gone over,comboView:$comboView,comboView?.visibility:${comboView?.visibility}")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initViewModels()
    }

    private fun showCombo() {
        comboView?.visibility = View.VISIBLE
        // Starting the count here is what later leads to onCountDownFinished.
        comboView?.startCount()
    }

    private fun hideCombo() {
        comboView?.visibility = View.GONE
    }

    // Maps a combo failure code to the message shown to the user
    private fun errorMessageFor(code: Int): String? {
        // Codes not listed return null, and the caller then shows nothing; for example 200408
        // gives the network_error text, while 12345 gives null.
        return when (code) {
            110003, 200408 -> {
                resolveString(FrameworkR.string.network_error)
            }
            -4 -> {
                resolveString(FrameworkR.string.revenue_item_placed)
            }
            -2 -> {
                resolveString(FrameworkR.string.revenue_non_existent_business)
            }
            -1 -> {
                resolveString(FrameworkR.string.revenue_illegal_account)
            }
            -3 -> {
                resolveString(FrameworkR.string.revenue_insufficient_balance)
            }
            -66 -> {
                resolveString(FrameworkR.string.revenue_give_self)
            }
            else -> {
                null
            }
        }
    }

    private fun resolveString(@StringRes res: Int): String {
        return AppContext.getContext().getString(res)
    }


    /**
     * Must run before onViewCreated, because only the values present then reach ComboViewModel.
     */
    fun setComboParams(giftId: Long, comboCount: Int, completeAction: Runnable?) {
        this.giftId = giftId
        this.comboCount = comboCount
        this.completeAction = completeAction
    }

    fun initViewModels() {
        // The combo view model is scoped to this fragment, so it is cleared, and its ComboManager
        // released, when the fragment is destroyed.
        comboViewModel = ViewModelProviders.of(this)?.get(ComboViewModel::class.java)
        giftBarViewModel = ViewModelProviders.of(requireActivity())?.get(GiftBarViewModel::class.java)
        // Runs on every view creation, so a recreated view resends the current giftId and
        // comboCount to the retained view model.
        comboViewModel?.startCombo(giftId, comboCount)
        comboViewModel
            ?.run {
                showLiveData
                    ?.observe(viewLifecycleOwner, Observer {
                        // Any non-null value triggers the show, not only true.
                        it?.run {
                            Log2.info(TAG, "this:${this@ComboFragment},mViewModel:$comboViewModel,combo show,comboView:$comboView,comboView?.visibility:${comboView?.visibility}")
                            Sly.post(ComboVisibleEvent(true))
                            showCombo()
                            Log2.info(TAG, "this:${this@ComboFragment},mViewModel:$comboViewModel,combo show over,comboView:$comboView,comboView?.visibility:${comboView?.visibility}")
                        }
                    })
            }

        comboViewModel
            ?.run {

                errorLiveData
                    ?.observe(viewLifecycleOwner, Observer { errorCode ->
                        errorCode?.run {
                            // Codes -3, -5 and -6 open dialogs instead of a toast, and every other
                            // code goes through errorMessageFor.
                            when (this) {
                                -3 -> {
                                    // Insufficient balance opens the pay dialog. completeAction is
                                    // passed through as the callback run after a recharge.
                                    Axis.getService(IPayUIService::class.java)?.showChargeDialog(
                                        requireActivity(),
                                        source = IPaySource.COMBO_SEND_GIFT,
                                        showGiftDialogCallback = completeAction
                                    )
                                }
                                -5 -> {
                                    RevenueDialogHelper.showFrozenDialog(requireActivity())
                                }

                                -6 -> {
                                    // fetchGiftInfo suspends, so it runs in lifecycleScope on the
                                    // main dispatcher; if it returns null, no dialog is shown.
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        val giftInfo = comboViewModel?.fetchGiftInfo() ?: return@launch
                                        RevenueDialogHelper.showGiftNoEnough(requireActivity(), giftInfo.name ?: "")
                                    }
                                }

                                else -> {
                                    // Codes that errorMessageFor does not map give null, and no
                                    // toast appears.
                                    errorMessageFor(this)?.run { ToastUtil.showShortToast(this) }
                                }
                            }
                        }

                    })
            }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the layout params on the layout's root are not resolved
        // against container.
        rootView = inflater.inflate(R.layout.layout_combo_component, null, false) as ViewGroup
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "ComboFragment"
    }
}
