/*
 * Shows the result screen after an identification review has passed. On view creation it takes a
 * CaldeTorViewModel scoped to the host activity, observes its identification result and fills the
 * banner, the gender badge and the people count from each response. It also wires three click
 * targets: the banner, the manual-review link and the delete link. All three send events through
 * IWellato. Delete first asks for confirmation, then calls CaldeTorRepository and, on success, has
 * the ViewModel re-query the identification state.
 */
package com.dorvarex.velsanor.caldetor.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import auth.AccountUtil
import app.caldetor.CaldeTorRepository
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.caldetor.widget.IdentifyBannerHolder
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.banner.ConvenientBanner
import com.dorvarex.velsanor.framework.widget.dialog.dismissLoadingDialog2
import com.dorvarex.velsanor.framework.widget.dialog.showLoadingDialog2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import service.ServiceLocator
import tv.athena.util.common.SizeUtils
import trycatch.TryCatchUtils

class CaldeTorReviewSuccessFragment : BaseFragment() {
    private val TAG = "CaldeTorReviewSuccessFragment"
    /**
     * Null until initView runs. Every use goes through ?., so calls that come earlier are skipped
     * instead of failing.
     */
    private var viewModel: CaldeTorViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_caldetor_review_success, container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // initView runs here and not in onCreateView because it calls requireView, which throws
        // until onCreateView has returned a view.
        initView()
    }

    /**
     * The count is passed to the format as a String, so the resource's placeholder must accept a
     * string (%s). For num = 1200 the text gets "1200". A %d placeholder would make String.format
     * throw, which the observer's tryCatch would catch and log.
     */
    private fun setPeopleNumber(num: Long) {
        val textView: TypeCompatTextView = requireView().findViewById(R.id.tv_people_number)
        val string: String = resources.getString(com.dorvarex.velsanor.framework.R.string.me_aicertification_done_people)
        var divySpan: String = String.format(string, num.toString())
        textView.text = divySpan
    }

    private fun initView() {
        // Scoping to requireActivity lets this fragment share one ViewModel instance with anything
        // else in the same activity that asks for it.
        viewModel = ViewModelProviders.of(requireActivity())?.get(CaldeTorViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and the
        // latest value is delivered again when a new view observes.
        viewModel?.resultLiveData?.observe(viewLifecycleOwner, object : Observer<VelsanorUser.GetIdentificationResultResp>{
            override fun onChanged(resp: VelsanorUser.GetIdentificationResultResp?) {
                if (resp == null) return
                // All three updates share one tryCatch. If the banner update throws, the gender
                // and the count are skipped, and the error is only logged.
                TryCatchUtils.tryCatch({
                    // A null banner array skips the banner update. An empty one still reaches
                    // setPages, and neither size branch in updateBanners runs.
                    resp.banners?.asList()?.let { updateBanners(it) }
                    updateGender(resp.gender)
                    setPeopleNumber(resp.identifyNum)
                }, {
                    Log2.info(TAG, "update data error e = $it")
                })
            }
        })
        // The fetch is started after the observer is registered, and its result reaches the screen
        // only through resultLiveData.
        viewModel?.fetchIdentifyResult()
        // The last event argument is the certify type text, or an empty string when the ViewModel
        // or its type is null.
        requireView().findViewById<ConvenientBanner<VelsanorUser.IdentifyBanner>>(R.id.success_banner).setOnClickListener {
            val wellato = ServiceLocator.getService(
                IWellato::class.java
            )
            if (wellato != null) {
                wellato.sendEvent(
                    "21301",
                    "0002",
                    "4",
                    "2",
                    viewModel?.certifyType?.text ?: ""
                )
            }
        }

        requireView().findViewById<TypeCompatTextView>(R.id.to_artificial).run {
            this.setOnClickListener {
                ServiceLocator.getService(IFeedbackLogService::class.java)
                    ?.toFeedback(activity as Activity, 6)
                val wellato = ServiceLocator.getService(
                    IWellato::class.java
                )
                if (wellato != null) {
                    wellato.sendEvent(
                        "21301",
                        "0002",
                        "4",
                        "4",
                        viewModel?.certifyType?.text ?: ""
                    )
                }
            }
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_delete_identification).run {
            this.setOnClickListener {
                // Only the confirm listener starts the deletion. Cancelling just closes the
                // dialog.
                CommonDialog.Builder().setContent(getString(com.dorvarex.velsanor.framework.R.string.identification_delete_tips)).setCancelText(getString(com.dorvarex.velsanor.framework.R.string.cancel)).setConfirmListener(object : CommonDialog.Builder.OnConfirmListener{
                    override fun onConfirm() {
                        // The loading dialog opened here is dismissed on both the success path and
                        // the failure path below.
                        showLoadingDialog2(requireContext())
                        CaldeTorRepository.deleteIdentification { isSuccess ->
                            if (isSuccess) {
                                // UI work is launched in lifecycleScope on Main, so it is
                                // cancelled if the fragment's lifecycle ends before it runs.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    viewModel?.queryIdentifyState()
                                    // After the re-query the fragment may no longer be attached.
                                    // requireContext would then throw, so the dismissal is
                                    // skipped.
                                    if (this@CaldeTorReviewSuccessFragment.context == null) return@launch
                                    dismissLoadingDialog2(requireContext())
                                }
                            } else {
                                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.identification_delete_fail)
                                lifecycleScope.launch(Dispatchers.Main) {
                                    if (this@CaldeTorReviewSuccessFragment.context == null) return@launch
                                    dismissLoadingDialog2(requireContext())
                                }
                            }
                        }
                    }

                }).build().show(this@CaldeTorReviewSuccessFragment)
            }
        }
        // Requests the logged-in user's info with a null second argument. Nothing in this class
        // reads a result from it.
        ServiceLocator.getService(IUserService::class.java)
            ?.getUserInfo(AccountUtil.getLoggedInUserId(), null)
    }

    /**
     * Index 0 holds the unselected indicator drawable and index 1 the selected one. Pages
     * auto-turn every 5000 ms, with a 9 dp indicator centred horizontally.
     */
    private fun updateBanners(list: List<VelsanorUser.IdentifyBanner>) {
        var picIds: IntArray = IntArray(2)
        picIds[0] = com.dorvarex.velsanor.commonresource.R.drawable.bg_identify_indicator_un_sel
        picIds[1] = com.dorvarex.velsanor.commonresource.R.drawable.bg_identify_indicator_sel
        requireView().findViewById<ConvenientBanner<VelsanorUser.IdentifyBanner>>(R.id.success_banner).setPages(
            { IdentifyBannerHolder() }, list)
            .setPageIndicator(picIds,SizeUtils.dp2px(9f))
            .startTurning(5000)
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
        // A single banner stops turning, does not loop and hides its dots. Two or more banners
        // lift the indicator 67 dp from the bottom.
        if (list.size == 1) {
            requireView().findViewById<ConvenientBanner<VelsanorUser.IdentifyBanner>>(R.id.success_banner).stopTurning()
            requireView().findViewById<ConvenientBanner<VelsanorUser.IdentifyBanner>>(R.id.success_banner).setCanLoop(false)
            requireView().findViewById<ConvenientBanner<VelsanorUser.IdentifyBanner>>(R.id.success_banner).setPointViewVisible(false)
        } else if(list.size > 1){
            requireView().findViewById<ConvenientBanner<VelsanorUser.IdentifyBanner>>(R.id.success_banner).setPageIndicatorMarginBottom(
                ScreenUtils.dpToPx(67)
            )
        }
    }

    private fun updateGender(gender: Int) {
        // Stays "1" when there is no activity or intent. Otherwise it is the ARGS_FROM int extra
        // (default 1) turned into a string, so an extra of 3 gives "3".
        var genderTips = "1"
        // Stays empty for any gender other than 0, 1 or 2, and in that case both views keep
        // whatever visibility the layout gave them.
        var tipsGenderId = ""
        // 1：男，0：女，2：隐藏性别提示
        when(gender){
            1 -> {
                // 提示标语
                requireView().findViewById<TypeCompatTextView>(R.id.tv_change_gender_notice).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_gender).visibility = View.VISIBLE
                // The drawable is set as the view's background, not its image source.
                requireView().findViewById<ImageView>(R.id.iv_gender).background = resources.getDrawable(R.drawable.ico_certificat_gender_male)
                tipsGenderId = "1"
            }

            0 -> {
                // 提示标语
                requireView().findViewById<TypeCompatTextView>(R.id.tv_change_gender_notice).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_gender).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_gender).background = resources.getDrawable(R.drawable.ico_certificat_gender_female)
                tipsGenderId = "0"
            }

            2 -> {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_change_gender_notice).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_gender).visibility = View.GONE
                tipsGenderId = "99"
            }
        }

        val activity = activity
        if (activity != null) {
            val intent = activity.intent
            if (intent != null) {
                genderTips = intent.getIntExtra("ARGS_FROM", 1).toString()
            }
        }
        // The event sends the branch's gender id and the ARGS_FROM value, so it fires once for
        // each result the observer applies.
        var wellato = ServiceLocator.getService(IWellato::class.java)
        wellato?.sendEvent("21301", "0001",
            "4", tipsGenderId, genderTips, viewModel?.certifyType?.text ?: ""
        )
    }
}
