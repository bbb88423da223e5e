/*
 * Shows a reward dialog whose gold amount and description depend on an integer reward type passed
 * in the arguments under KEY_NODE. onCreate reads the type, and onViewCreated calls initViews,
 * which fills both texts for that type and makes the confirm button dismiss the dialog. The amount
 * puts "X" after the number in right-to-left layouts and before it otherwise.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.RtlSupport
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog

class ProgressGoldDialog : BaseDialog() {
    /**
     * Holds the type read in onCreate; initViews only matches 0 and 1.
     */
    private var rewardType : Int = RewardType.TYPE_50

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_no_black)
        // getInt returns 0 for a missing key, which equals TYPE_50, so both missing arguments and
        // a missing key give the 50 reward.
        rewardType = arguments?.getInt(KEY_NODE) ?: RewardType.TYPE_50
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        view!!.findViewById<TypeCompatTextView>(R.id.tv_confirm).setOnClickListener { dismissAllowingStateLoss() }
        // A type other than 0 or 1 matches no branch, so both texts keep whatever the layout
        // defines.
        when(rewardType){
            RewardType.TYPE_50 -> {
                view!!.findViewById<TypeCompatTextView>(R.id.tv_gold_number).text =
                    if (RtlSupport.isRtl()) {
                        "50X"
                    } else {
                        "X50"
                    }
                // The 50 reward uses the description string whose name ends in _80.
                view!!.findViewById<TypeCompatTextView>(R.id.tv_gold_des).text =
                    this.getString(com.dorvarex.velsanor.framework.R.string.profile_completeness_reward_description_content_80)
            }
            RewardType.TYPE_100 -> {
                view!!.findViewById<TypeCompatTextView>(R.id.tv_gold_number).text =
                    if (RtlSupport.isRtl()) {
                        "100X"
                    } else {
                        "X100"
                    }
                view!!.findViewById<TypeCompatTextView>(R.id.tv_gold_des).text =
                    this.getString(com.dorvarex.velsanor.framework.R.string.profile_completeness_reward_description_content_100)
            }
        }
    }


    /**
     * Returns TAG8 as the dialog's tag.
     */
    override fun getDialogTag(): String = TAG8
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_progress_gold, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG8 = "ProgressGoldDialog"
        /**
         * Argument key read in onCreate for the reward type.
         */
        const val KEY_NODE = "NODE"
        object RewardType{
            val TYPE_50 : Int = 0
            val TYPE_100 : Int = 1
        }
    }
}
