/*
 * Shows a medal's icon, name and description in a dialog fragment and sets its confirm button by
 * whether the current user holds the medal. Callers fill MedalParams through chained setters and
 * call build(), which hands the params to a new instance. onViewCreated then runs initViews, which
 * binds the views and, depending on the dialog type, either checks the user's medal list or
 * observes the user's identification status. updateButton stores that result in identified,
 * rewires the button when the medal is not held and sends a show event. Every tap sends a click
 * event.
 */
package com.dorvarex.velsanor.profile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService

import service.ServiceLocator

import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

class MedalInfoDialog : BaseDialog() {
    /**
     * Set only through createDialog. When it is null, initViews binds nothing and the button keeps
     * its layout text.
     */
    private var params: MedalParams? = null

    companion object FACTORY {
        private const val TAG = "MedalInfoDialog"

        /**
         * Private, so MedalParams.build is the only way to get a dialog with params attached.
         */
        private fun createDialog(bundle: MedalParams): MedalInfoDialog {
            return MedalInfoDialog().apply {
                params = bundle
            }
        }
    }

    /**
     * A chaining builder: each setter returns the builder itself. Fields left unset stay null
     * (dialog type 0, URL "") and are skipped when the views are bound.
     */
    class MedalParams {
        private var medalIcon: String? = null
        private var medalDrawable: Int? = null
        private var medalDes: String? = null
        /**
         * 0 展示升级勋章
         * 1 展示实名勋章
         */
        private var dialogType: Int = 0
        /**
         * An empty URL makes the unowned button show an offline toast instead of opening a link.
         */
        private var medalUrl: String = ""
        /**
         * In type-0 dialogs, a null value or 1 skips the ownership check. The button then keeps
         * its initial text and listener, and no show event is sent.
         */
        private var medalType: Int? = null
        private var medalName: String? = null
        fun setMedalIcon(medalIcon: String) = apply { this.medalIcon = medalIcon }
        fun setMedalDrawable(medalDrawable: Int) = apply { this.medalDrawable = medalDrawable }
        fun setMedalDes(medalDes: String) = apply { this.medalDes = medalDes }
        fun setDialogType(dialogType: Int) = apply { this.dialogType = dialogType }
        fun setMedalUrl(medalUrl: String) = apply { this.medalUrl = medalUrl }
        fun setMedalType(medalType: Int) = apply { this.medalType = medalType }
        fun setMedalName(medalName: String) = apply { this.medalName = medalName }

        fun getMedalIcon() = medalIcon
        fun getMedalDrawable() = medalDrawable
        fun getMedalDes() = medalDes
        fun getDialogType() = dialogType
        fun getMedalUrl() = medalUrl
        fun getMedalType() = medalType
        fun getMedalName() = medalName

        fun build(): MedalInfoDialog {
            return createDialog(this)
        }
    }

    /**
     * The last result from updateButton, false until then. The root and initial confirm listeners
     * read it when reporting clicks.
     */
    private var identified = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_medal_info, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.dialog_no_black)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return TAG
    }

    private fun initViews() {
        // A tap on the root frame is reported as a non-confirm click (label "2") and closes the
        // dialog.
        requireView().findViewById<FrameLayout>(R.id.fl_root).setOnClickListener {
            reportClick(false, identified)
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm).setOnClickListener {
            reportClick(true, identified)
            dismissAllowingStateLoss()
        }
        params?.apply {
            getMedalIcon()?.let {
                requireView().findViewById<ImageView>(R.id.iv_medal_icon).loadImage(url = it)
            }
            // This runs after the URL load has started, so a drawable supplied alongside an icon
            // URL targets the same ImageView.
            getMedalDrawable()?.let {
                requireView().findViewById<ImageView>(R.id.iv_medal_icon).setImageResource(it)
            }
            getMedalName()?.let {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_medal_name).setText(it)
            }
            getMedalDes()?.let {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_medal_des).setText(it)
            }
            when (getDialogType()) {
                0 -> {
                    getMedalType()?.let {
                        if (it != 1) {
                            checkMedalOwned(it)
                        }
                    }
                }

                1 -> {
                    // Real-name dialogs count identificationStatus == 1 as owned. Each user-info
                    // delivery calls updateButton again, which also sends another show event.
                    // Dialog types other than 0 or 1 bind no button state.
                    ServiceLocator.getService(IUserService::class.java)?.observeCurrentUserInfo(this@MedalInfoDialog) { userInfo ->
                        updateButton(userInfo.identificationStatus == 1)
                    }
                }
            }
        }
    }

    /**
     * 检查当前勋章是否已经拥有
     */
    private fun checkMedalOwned(medalType: Int) {
        // A missing service, user info or medal list counts as not owned. Example: medals of types
        // [2, 5] with medalType 5 gives owned = true; medalType 3 gives false.
        val medals = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.medals
        val owned = medals?.any {
            it.medalType == medalType
        } ?: false
        updateButton(owned)
    }

    /**
     * 更新升级button状态
     * 兼容 升级勋章以及实名勋章
     */
    private fun updateButton(owned: Boolean) {
        identified = owned
        if (owned) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm)
                .setText(getString(com.dorvarex.velsanor.framework.R.string.text_ok))
        } else {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm)
                .setText(getString(com.dorvarex.velsanor.framework.R.string.profile_medal_description_btn_un))
            // 处理点击
            requireView().findViewById<TypeCompatTextView>(R.id.tv_confirm).setOnClickListener {
                reportClick(true, owned)
                // Checks run in this order: an empty URL gives the offline toast, no network gives
                // the network-error toast, and otherwise the URI service handles the URL. The
                // dialog is dismissed in every case.
                if (params?.getMedalUrl().isNullOrEmpty()) {
                    ToastUtil.showShortToast(
                        AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.profile_medal_description_offline_toast)
                    )
                } else {
                    if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                    } else {
                        ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(params?.getMedalUrl())
                    }
                }

                dismissAllowingStateLoss()
            }
        }
        reportShow(owned)
    }

    private fun reportShow(owned: Boolean) {
        // Falls back to "" when there are no params or no name, so the !! below never fails.
        val medalName = if (params?.getMedalName() != null) {
            params?.getMedalName()
        } else {
            ""
        }
        val labelValue = if (owned) {
            "1"
        } else {
            "0"
        }
        ServiceLocator.getService(IWellato::class.java)?.let {
            it.sendEvent("21301", "0005", medalName!!, labelValue)
        }
    }

    private fun reportClick(buttonType: Boolean, owned: Boolean) {
        // The confirm button is labelled "1" and the root frame "2"; ownership is sent as "1" or
        // "0".
        val buttonTypeValue = if (buttonType) {
            "1"
        } else {
            "2"
        }

        val isOwnedValue = if (owned) {
            "1"
        } else {
            "0"
        }

        ServiceLocator.getService(IWellato::class.java)?.let {
            it.sendEvent("21301", "0006", buttonTypeValue, isOwnedValue)
        }
    }
}
