/*
 * Shows the outcome of a kiss lottery draw: a title, a result line that depends on isMale, and a
 * grid of the won gifts, closed by a confirm button. configure must be called before the view is
 * created, because onViewCreated reads isMale, topToast and gifts once to set the texts, choose
 * the grid shape and fill AwardAdapter. The values live only in fields, so a dialog the system
 * recreates starts from the defaults: no title, no gifts and the female text.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.im.R

class SweetKissResultDialog : BaseDialog() {

    private var isMale: Boolean = false
    /**
     * Stays empty until configure runs; its size decides the grid layout.
     */
    private var gifts: List<FindYouMission.KissLotteryGift> = emptyList()
    private var topToast: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_sweet_kiss_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty topToast leaves the title blank.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_title)?.text = topToast
        requireView().findViewById<TypeCompatTextView>(R.id.tv_result)?.text = getString(if (isMale) com.dorvarex.velsanor.framework.R.string.sweet_kiss_result_male else com.dorvarex.velsanor.framework.R.string.sweet_kiss_result_female)
        val adapter = AwardAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_result)?.apply {
            // Column count and fixed height depend on how many gifts are shown
            if (gifts.size <= 1) {
                requireView().findViewById<LinearLayout>(R.id.ll_result)?.gravity = Gravity.CENTER_HORIZONTAL
                layoutManager = GridLayoutManager(context, 1)
                RecyclerUtils.setHeight(requireView().findViewById<LinearLayout>(R.id.ll_result), ScreenUtils.dpToPx(200))
            } else if (gifts.size <= 2) {
                requireView().findViewById<LinearLayout>(R.id.ll_result)?.gravity = Gravity.CENTER_HORIZONTAL
                layoutManager = GridLayoutManager(context, 2)
                RecyclerUtils.setHeight(requireView().findViewById<LinearLayout>(R.id.ll_result), ScreenUtils.dpToPx(200))
            } else {
                // Three or more gifts use two columns inside a 250dp rv_result, so five gifts fill
                // three rows of two, and ll_result keeps the gravity from the layout.
                layoutManager = GridLayoutManager(context, 2)
                RecyclerUtils.setHeight(requireView().findViewById<RecyclerView>(R.id.rv_result), ScreenUtils.dpToPx(250))
            }
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setAdapter(adapter)
        }
        // Data is set once, after the adapter is attached, and nothing updates it later.
        adapter.setData(gifts)
        requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm)?.setOnClickListener(::onCloseClick)
    }

    fun configure(isMale: Boolean, topToast: String, data: List<FindYouMission.KissLotteryGift>):SweetKissResultDialog {
        this.isMale = isMale
        this.gifts = data
        this.topToast = topToast
        return this
    }

    private fun onCloseClick(view: View) {
        // Closes the dialog even when state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
