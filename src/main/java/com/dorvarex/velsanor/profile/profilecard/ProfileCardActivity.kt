/*
 * Lets the user view and submit a contact entry on their profile card, for the uid given through
 * start. onCreate styles the status bar and wires the upload and back buttons. It then subscribes
 * to the upload-result and business-card live data before initData requests card info. The first
 * upload goes through a confirm dialog unless isPayForEdit already holds; later uploads go
 * straight to the view model. The upload result decides the next step: a charge dialog, an
 * edit-price dialog that retries with payForEdit true, or refilling the editor.
 */
package com.dorvarex.velsanor.profile.profilecard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatEditTextView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import service.ServiceLocator

class ProfileCardActivity : BaseActivity() {

    /**
     * Created on first use and then reused for the life of this activity.
     */
    private val viewModel: ProfileCardViewModel by lazy {
        ViewModelProvider(this).get(ProfileCardViewModel::class.java)
    }

    companion object {
        /**
         * The uid travels in the targetUid extra, which initData reads back.
         */
        fun start(context: Context, targetUid: Long) {
            val intent = Intent(context, ProfileCardActivity::class.java)
            intent.putExtra("targetUid", targetUid)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Log2.info("ProfileCardActivity", "onBackPressed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_profile_card_activity)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setTransparent(this)
        RecyclerUtils.setTopOffset(findViewById<ConstraintLayout>(R.id.top_bar), ScreenUtils.getActivityStatusBarHeight(this))
        initViews()
        observeViewModel()
        initData()
    }

    private fun initData() {
        val targetUid = intent.getLongExtra("targetUid", 0)
        // A missing extra reads as 0, so a start without a uid skips the fetch and leaves the
        // screen without card data.
        if (targetUid == 0L) {
            Log2.info("ProfileCardActivity", "fetch with 0 uid, ignored.")
            return
        }
        viewModel.fetchProfileCardInfo()
    }

    private fun initViews() {
        prepareViews()
        findViewById<TypeCompatTextView>(R.id.profile_card_upload_btn).setOnClickWithNetworkCheck {
            Log2.info("ProfileCardActivity", "profile_card_upload_btn clicked")
            uploadProfileCardInfo()
        }
        findViewById<ImageView>(R.id.tv_back).setOnClickListener {
            Log2.info("ProfileCardActivity", "tv_back clicked")
            finish()
        }
    }


    private fun prepareViews() {

    }


    /**
     * payForEdit defaults to false, and the edit-price dialog calls this with true. An empty
     * editor stops here with a toast, before any dialog or upload.
     */
    fun uploadProfileCardInfo(payForEdit: Boolean? = false) {
        Log2.info("ProfileCardActivity", "uploadProfileCardInfo $payForEdit")
        val text = findViewById<TypeCompatEditTextView>(R.id.profile_card_contract_editor).text.toString()
        if (TextUtils.isEmpty(text)) {
            Log2.info("ProfileCardActivity", "uploadProfileCardInfo return 1")
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.profile_card_item_fill_tips)
            return
        }

        val hasShowFirstProfileCardEdit =
            viewModel.isPayForEdit().isTrue()
        Log2.info("ProfileCardActivity", "hasShowFirstProfileCardEdit = $hasShowFirstProfileCardEdit")
        // This branch decides between the first-time confirm path and a direct upload.
        if (!hasShowFirstProfileCardEdit) {
            val dialog = ProfileCardConfirmDialog()
            val bundle = Bundle()
            // The notice text comes from the current business-card value, so it is null if no card
            // has arrived yet.
            bundle.putString(
                ProfileCardConfirmDialog.getContentKey(),
                viewModel.getBusinessCardLiveData().value?.modifyIntimacyNoticeText
            )
            dialog.arguments = bundle
            dialog.setCallback(object : ProfileCardConfirmDialog.Companion.Listener() {
                // The text and payForEdit captured at tap time are uploaded only on confirm;
                // cancel only logs.
                override fun onConfirm() {
                    Log2.info("ProfileCardActivity", "onClickSubmit")
                    viewModel.uploadProfileCardInfo(text, payForEdit)
                }

                override fun onCancel() {
                    Log2.info("ProfileCardActivity", "onClickCancel")
                }
            })
            dialog.show(this)

            // The flag is set as soon as the dialog is shown, not on confirm. Even after a cancel,
            // the next tap therefore uploads directly without asking.
            viewModel.setPayForEdit(true)
            return
        }
        Log2.info("ProfileCardActivity", "uploadProfileCardInfo")
        viewModel.uploadProfileCardInfo(text, payForEdit)
    }

    private fun showEditPriceDialog() {
        // The request can come from a live-data result after the activity has begun finishing, in
        // which case no dialog is shown.
        if (isDestroyed || isFinishing) {
            Log2.info("ProfileCardActivity", "showProfileEditPriceDialog when context is finishing, ignored.")
            return
        }

        val dialog = ProfileCardEditPriceDialog()
        // Confirm shows loading and re-runs the upload with payForEdit true. The upload-result
        // observer later hides the loading.
        dialog.setConfirmListener {
            showLoading()
            uploadProfileCardInfo(true)
            dialog.dismiss()
        }
        dialog.setPrice(viewModel.getModifyPrice())
        dialog.show(this)
    }

    private fun observeViewModel() {
        viewModel.run {
            getUploadResultLiveData().observe(this@ProfileCardActivity, Observer {
                it?.let {
                    // Code 1001 opens the charge dialog with UPDATE_PROFILE as its source, and
                    // 2057 opens the edit-price dialog. Any other code resets the editor to
                    // getContactWay(). If findService returns null, no charge dialog appears.
                    when (it.code) {
                        1001 -> {
                            ServiceLocator.findService(IPayUIService::class.java)?.showChargeDialog(
                                this@ProfileCardActivity,
                                source = IPaySource.UPDATE_PROFILE
                            )
                        }
                        2057 -> {
                            showEditPriceDialog()
                        }
                        else -> {
                            findViewById<TypeCompatEditTextView>(R.id.profile_card_contract_editor).setText(
                                viewModel.getContactWay()
                            )
                        }
                    }
                }
                // Runs for every emission, null included, so loading is cleared whatever the
                // result.
                LoadingDialogUtils.hideLoading(this@ProfileCardActivity)
            })
            getBusinessCardLiveData().observe(this@ProfileCardActivity, Observer {
                it?.let {
                    // The editor is filled from the wechat field, and the privacy tip is filled
                    // from explanation.
                    findViewById<TypeCompatEditTextView>(R.id.profile_card_contract_editor).setText(it.wechat)
                    findViewById<TypeCompatTextView>(R.id.profile_card_privacy_tips).text =
                        it.explanation
                    // wechatStatus 1 shows the status label, and any other value hides it.
                    if (it.wechatStatus == 1) {
                        findViewById<TypeCompatTextView>(R.id.wechat_status).visibility = View.VISIBLE
                    } else {
                        findViewById<TypeCompatTextView>(R.id.wechat_status).visibility = View.GONE
                    }
                    // Unlike in the upload observer, loading is hidden here only when the card is
                    // non-null.
                    LoadingDialogUtils.hideLoading(this@ProfileCardActivity)
                }
            })
        }

    }
}
