/*
 * Shows a fixed-width popup that loads a list of users from IUserService and displays them in a
 * horizontal list, with the title and content of the highlighted user. Tapping the main button
 * sends the selected users in one request. onCreate reads the from argument, and initView wires
 * the adapter and buttons and starts the list request. The request callbacks then either fill the
 * list or switch to an empty state. A loading indicator on the top activity spans each request and
 * is also cleared in onStop and onDestroy.
 */
package com.dorvarex.velsanor.home.accost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.FindYouUserPromote.StrikeUpUserV1
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.profile.api.IUserService
import app.log2.Log2
import service.ServiceLocator
import tv.athena.live.utils.DimensUtils

class OneKeyAccostDialog : BaseDialog() {

    companion object {
        private const val TAG = "OneKeyAccostDialog"
    }

    /**
     * Caller-supplied origin read from the "from" argument. It defaults to "1" when absent and is
     * attached to the button events below.
     */
    var from: String = "1"
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
        from = arguments?.getString("from") ?: "1"
        Log2.info(TAG, "arguments from ${arguments?.getString("from")}")
        // The opening event is sent only for origin "1"; other origins skip it.
        if(from == "1") {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20107", "0001")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // 300 dp wide and as tall as the content. A back press closes the dialog, but a tap
            // outside does not.
            window?.setLayout(DimensUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // The loading indicator belongs to the top activity rather than this dialog. It must be
        // cleared here, or it would outlive the dialog while a request is still pending.
        dismissLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_one_key_accost, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun dismissLoading() {
        LoadingDialogUtils.dismissLoadingDialog2(BasicConfig.getTopActivity())
    }

    private fun showLoading() {
        LoadingDialogUtils.showLoadingDialog2(BasicConfig.getTopActivity())
    }

    /**
     * Used when the list request fails or returns nothing. It shows the empty image and text,
     * hides the list and the detail texts, and relabels the main button. The button's click
     * handler then just closes the dialog, because the adapter holds no data.
     */
    private fun showEmptyState() {
        requireView().findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
        requireView().findViewById<TypeCompatTextView>(R.id.tv_empty).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
        requireView().findViewById<TypeCompatTextView>(R.id.tv_accost_title).visibility = View.GONE
        requireView().findViewById<TypeCompatTextView>(R.id.tv_accost_content).visibility = View.GONE
        requireView().findViewById<TypeCompatTextView>(R.id.tv_accost).setText(com.dorvarex.velsanor.framework.R.string.room_cap_gonggao_see)
    }

    private fun initView() {
        // Missing user info counts as gender 0, which picks the female texts below, as does any
        // value other than 1.
        val gender = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30300", "0003", gender.toString())
        requireView().findViewById<TypeCompatTextView>(R.id.tv_title_sub).text = getString(
            if (gender == 1) com.dorvarex.velsanor.framework.R.string.one_key_accost_title_sub_male else com.dorvarex.velsanor.framework.R.string.one_key_accost_title_sub_female)
        requireView().findViewById<TypeCompatTextView>(R.id.tv_empty).text = getString(
            if (gender == 1) com.dorvarex.velsanor.framework.R.string.accost_empty_male else com.dorvarex.velsanor.framework.R.string.accost_empty_female)
        val adapter = OneKeyAccostAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManagerWrapper(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }.adapter = adapter
        // Tapping an item's rl_bg moves the highlight: the detail texts switch to that user, and
        // the whole list is rebound so every row redraws against the new selectedUid. This changes
        // only what is shown, not the isSelect flags used when sending.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.rl_bg) {
                (adapter.data[position] as OneKeyAccostInfo).let { data ->
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_accost_title).text = data.info.showTitle
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_accost_content).text = data.info.showContent
                    adapter.selectedUid = data.info.uid
                    adapter.notifyDataSetChanged()
                }
            }
        }

        showLoading()
        ServiceLocator.getService(IUserService::class.java)?.oneKeyAccostListReq(object : IDataCallback<MutableList<StrikeUpUserV1>> {

            override fun onDataLoaded(result: MutableList<StrikeUpUserV1>) {
                Log2.info(TAG, "oneKeyAccostListReq success,result:$result")
                // The reply may arrive after the dialog is removed; without this guard,
                // requireView would throw.
                if (!isAdded) return
                val list = mutableListOf<OneKeyAccostInfo>()
                for ((index, strikeUpUserV1) in result.withIndex()) {
                    // the first user is selected and shown initially
                    if (index == 0) {
                        // This highlights the first user before any tap; a null uid falls back to
                        // 0.
                        adapter.selectedUid = strikeUpUserV1?.uid ?: 0L
                        requireView().findViewById<TypeCompatTextView>(R.id.tv_accost_title).text = strikeUpUserV1?.showTitle
                        requireView().findViewById<TypeCompatTextView>(R.id.tv_accost_content).text = strikeUpUserV1?.showContent
                    }
                    // Every entry starts with isSelect true, so by default the whole list is sent.
                    list.add(OneKeyAccostInfo(true, strikeUpUserV1 as StrikeUpUserV1))
                }
                if (list.isNotEmpty()) {
                    adapter.setNewData(list)
                } else {
                    showEmptyState()
                }
                dismissLoading()
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Log2.info(TAG, "oneKeyAccostListReq fail,errorCode:$errorCode,desc:$desc")
                if (!isAdded) return
                showEmptyState()
                dismissLoading()
            }
        })

        requireView().findViewById<TypeCompatTextView>(R.id.tv_accost).setOnClickWithNetworkCheck {
            // With no data, whether in the empty state or before the list has loaded, the button
            // only closes the dialog.
            if (adapter.data.isEmpty()) {
                dismissAllowingStateLoss()
                return@setOnClickWithNetworkCheck
            }

            val selectList = mutableListOf<StrikeUpUserV1>()
            adapter.data.forEach {
                if (it.isSelect) {
                    selectList.add(it.info)
                }
            }
            // Only entries with isSelect true are sent. If none are, a toast is shown and no
            // request is made.
            if (selectList.size <= 0) {
                Log2.info(TAG, "no select")
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.one_key_accost_noselect)
                return@setOnClickWithNetworkCheck
            }
            showLoading()
            // The button stays disabled until either callback runs, so repeated taps cannot send
            // the request twice while it is pending.
            requireView().findViewById<TypeCompatTextView>(R.id.tv_accost).isEnabled = false
            ServiceLocator.getService(IUserService::class.java)?.oneKeyAccostReq(requireActivity(), selectList, object : IDataCallback<Boolean> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    if (!isAdded) return
                    requireView().findViewById<TextView>(R.id.tv_accost)?.isEnabled = true
                    dismissLoading()
                }

                // Only success closes the dialog; on failure it stays open with the button
                // re-enabled for another try.
                override fun onDataLoaded(data: Boolean) {
                    if (!isAdded) return
                    requireView().findViewById<TextView>(R.id.tv_accost)?.isEnabled = true
                    dismissLoading()
                    dismiss()
                }
            })
            // Sent right after the request is issued, without waiting for its outcome. The fields
            // are "1", the number of selected users, gender and from.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("30300", "0004", "1",
                "${selectList.size}", gender.toString(), from)
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClick{
            // The close button sends the same event with "2" and a count of "0" before dismissing.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("30300", "0004", "2",
                "0", gender.toString(), from)
            dismiss()
        }
    }

    override fun getDialogTag() = "OneKeyAccostDialog"
}
