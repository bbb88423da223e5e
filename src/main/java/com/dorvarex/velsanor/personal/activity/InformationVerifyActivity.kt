/*
 * This screen shows the user's face, real-name and age verification states and sends taps to the
 * certification, face-check or age-verify flows. On create it fills the face and age tips from the
 * user service's cached user info and keeps them current through that service's live data. The
 * real-name tip follows the private authStatus live data, which each onResume reloads from
 * isUserVerifyRealName. Row taps go through setOnClickWithNetworkCheck, and the identification and
 * face rows show a toast instead when the video chat service reports the 1v1 function as active.
 */
package com.dorvarex.velsanor.personal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.dialog.DialogUtil
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.personal.R
import auth.AccountUtil
import app.log2.Log2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import service.ServiceLocator

class InformationVerifyActivity : BaseActivity(){

    /**
     * Holds the real-name status from the latest isUserVerifyRealName response. The observer added
     * in bindUserInfo turns each write into tip text.
     */
    private val authStatus: SafeLiveData<Int> = SafeLiveData()

    /**
     * Because this is constant true, initViews always sets the identification and age rows and two
     * dividers to gone. Their click listeners are still attached below.
     */
    private val shouldHideItems = true

    companion object {
        val TAG = "InformationVerifyActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, InformationVerifyActivity::class.java))}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_infomation_verify_activity)

        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setDarkText(this)//黑色字体
        // setContentView must come first, because bindUserInfo immediately looks up tip views with
        // findViewById.
        ServiceLocator.getService(IUserService::class.java)?.run {
            bindUserInfo(this.getCurrentUserInfo())
        }
        // A second lookup that keeps the face and age tips in step with later changes to the
        // current user info.
        ServiceLocator.getService(IUserService::class.java)?.run {
            this.getCurrentUserInfoLivaData()?.observe(this@InformationVerifyActivity) {
                updateVerifyTips(it)
            }
        }
        initViews()
    }

    override fun onResume() {
        super.onResume()
        refreshVerifyStatus()
    }

    /**
     * Runs on every onResume, so returning from a verification flow reloads the status. The
     * getUserInfo callback does nothing with its data. Only the real-name response is stored, in
     * authStatus. Errors from either call are dropped and leave the tips as they were.
     */
    private fun refreshVerifyStatus(){
        ServiceLocator.getService(IUserService::class.java)?.getUserInfo(AccountUtil.getLoggedInUserId(), object :
            IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataNotAvailable(errorCode: Int, desc: String) {}

            override fun onDataLoaded(data: VelsanorUser.UserInfo) {
            }
        })
        ServiceLocator.getService(IUserService::class.java)?.isUserVerifyRealName(AccountUtil.getLoggedInUserId(), object :
            IDataCallback<VelsanorUser.GetSaAuthInfoResp> {
            override fun onDataNotAvailable(errorCode: Int, desc: String) {}

            override fun onDataLoaded(data: VelsanorUser.GetSaAuthInfoResp) {
                authStatus.value = data.authStatus
            }
        })
    }


    /**
     * A null userInfo changes nothing. identificationStatus maps 1 to pass, 0 to uncertified, 2 to
     * failed and 3 to certificating. Any other value keeps the previous face tip text.
     */
    private fun updateVerifyTips(userInfo: VelsanorUser.UserInfo?){
        userInfo?.let {
            when(it.identificationStatus){
                1 -> {
                    //通过
                    findViewById<TypeCompatTextView>(R.id.tv_face_identify_tips).text = getString(com.dorvarex.velsanor.framework.R.string.me_aicertification_me_pass)
                }
                0 -> {
                    //未认证
                    findViewById<TypeCompatTextView>(R.id.tv_face_identify_tips).text = getString(com.dorvarex.velsanor.framework.R.string.me_aicertification_me_uncertified)
                }
                2 -> {
                    //未通过
                    findViewById<TypeCompatTextView>(R.id.tv_face_identify_tips).text = getString(com.dorvarex.velsanor.framework.R.string.me_aicertification_me_failed)
                }
                3 -> {
                    //认证中
                    findViewById<TypeCompatTextView>(R.id.tv_face_identify_tips).text = getString(com.dorvarex.velsanor.framework.R.string.me_aicertification_me_certificating)
                }
            }

            // Only status 1 counts as passed here. Every other value, including 3 and 2, which
            // handleAgeVerifyClick treats differently, shows uncertified.
            if(it.ageIdentificationStatus == 1){

                findViewById<TypeCompatTextView>(R.id.tv_age_verify_tips).text = getString(com.dorvarex.velsanor.framework.R.string.me_aicertification_me_pass)
            }else {
                findViewById<TypeCompatTextView>(R.id.tv_age_verify_tips).text = getString(com.dorvarex.velsanor.framework.R.string.me_aicertification_me_uncertified)
            }
        }
    }

    private fun initViews(){

        if(shouldHideItems){
            findViewById<LinearLayout>(R.id.ll_identification).setGone()
            findViewById<LinearLayout>(R.id.ll_age_verify).setGone()
            findViewById<View>(R.id.v_divider0).setGone()
            findViewById<View>(R.id.v_divider1).setGone()
        }

        findViewById<ImageView>(R.id.go_back).setOnClick {
            finish()
        }

        // Opens the certification page unless a 1v1 session is active, in which case it shows a
        // toast and returns early.
        findViewById<LinearLayout>(R.id.ll_identification).setOnClickWithNetworkCheck{
            if (ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()) {
                ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.room_to_1v1))
                return@setOnClickWithNetworkCheck
            }

            ServiceLocator.getService(ICertificationService::class.java)?.toCertificationPage(this)
        }
        findViewById<LinearLayout>(R.id.ll_age_verify).setOnClickWithNetworkCheck{
            handleAgeVerifyClick()
        }

        // Uses the same 1v1 guard as the identification row, then opens the CaldeTor page with
        // From.ME as its source.
        findViewById<ConstraintLayout>(R.id.ll_face_identify).setOnClickWithNetworkCheck {
            if (ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()) {
                ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.room_to_1v1))
                return@setOnClickWithNetworkCheck
            }

            ServiceLocator.getService(ICaldeTorService::class.java)?.toCaldeTorPage(this, ICaldeTorService.From.ME)
        }
    }

    /**
     * Called once from onCreate with the cached user info. It also registers the single authStatus
     * observer for this activity's lifecycle.
     */
    private fun bindUserInfo(userInfo: VelsanorUser.UserInfo?){

        updateVerifyTips(userInfo)


        // realNameStatus 1 shows pass and 0 shows uncertified. Any other value, for example 2, is
        // only logged, and the tip keeps its earlier text.
        authStatus.observe(this) { realNameStatus ->
            Log2.info(TAG, "authStatus $realNameStatus.")
            if (realNameStatus == 1) {
                //通过
                findViewById<TypeCompatTextView>(R.id.tv_identification_verify_tips).text = getString(com.dorvarex.velsanor.framework.R.string.me_aicertification_me_pass)
            } else if (realNameStatus == 0) {
                //未认证
                findViewById<TypeCompatTextView>(R.id.tv_identification_verify_tips).text = getString(com.dorvarex.velsanor.framework.R.string.me_aicertification_me_uncertified)
            }
        }
    }

    /**
     * Reads the cached user info at tap time, and does nothing if it is null. Status 1 shows a
     * finished toast, 3 opens the age verify dialog, and 2 offers the certification page. Any
     * other value, such as 0, does nothing.
     */
    private fun handleAgeVerifyClick(){
        val userInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()

        if (userInfo != null) {
            Log2.info(TAG, "handleAgeVerifyClick ageIdentificationStatus ${userInfo.ageIdentificationStatus}.")
            when (userInfo.ageIdentificationStatus) {
                1 -> {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.age_verify_finished)
                }
                3 -> {
                    // On success, only the age tip is set to pass. The cached user info is not
                    // reloaded here, so a later live-data update can overwrite this text.
                    DialogUtil.showAgeVerifyDialog(this, 2) { isSuccess ->
                        //update verify tips

                        if(isSuccess){
                            // Posting through lifecycleScope on Main updates the view on the main
                            // thread whatever thread the callback arrives on. It also drops the
                            // update if the activity is destroyed first.
                            lifecycleScope.launch(Dispatchers.Main) {
                                findViewById<TypeCompatTextView>(R.id.tv_age_verify_tips).text = getString(com.dorvarex.velsanor.framework.R.string.me_aicertification_me_pass)
                            }
                    }

                   }
                }
                2 -> {
                    // Confirming opens the certification page with the DEFAULT source and true.
                    // Cancelling only closes the dialog.
                    val dialog = CommonDialog.Builder()
                        .setContent(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.age_verify_first_tip))
                        .setCancelText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.cancel) )
                        .setConfirmText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.enter_authentication))
                        .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {

                                ServiceLocator.getService(ICertificationService::class.java)?.toCertificationPage(this@InformationVerifyActivity,
                                    ICertificationService.CertificationFrom.DEFAULT,true)
                            }
                        })
                        .build()
                    // The dialog is shown against this activity.
                    dialog.show(this)
                }
            }
        }
    }
}
