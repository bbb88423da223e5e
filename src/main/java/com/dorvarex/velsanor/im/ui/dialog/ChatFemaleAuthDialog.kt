/*
 * A bottom-sheet dialog fragment asks the user to complete one of several verification steps (face
 * identification, real-name identification, VIP, or uploading an avatar) before a chat action. A
 * JSON rule string in the arguments decides what is shown. If the avatar flag is set, only the
 * avatar panel appears; otherwise each of the three rows is shown by its own flag and the first
 * visible one is preselected. Reward lists and button text come from mission info observed on the
 * activity-scoped ChatBusinessViewModel, and reward images come from remote app config. The chosen
 * row is kept in authType and passed to the host's Callback2 when the action button is tapped,
 * with show and click events reported along the way.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.chat.bean.AuthRightsConfig
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.yy.spf.proto.nano.SpfMission.MissionInfo
import com.yy.spf.proto.nano.SpfMission.MissionRewardInfo

import kotlinx.android.synthetic.main.dialog_female_send_permission.*
import kotlinx.coroutines.launch

import org.json.JSONObject

import app.log2.Log2
import service.ServiceLocator

class ChatFemaleAuthDialog : BaseDialog() {

    companion object {
        private const val BUNDLE_KEY_SHOW_RULE = "BUNDLE_KEY_SHOW_RULE"
        /**
         * Builds the dialog with its arguments. showRule is stored as a raw string and parsed only
         * in onViewCreated. from defaults to the FROM_DEFAULT value "2", which the report methods
         * read back under the "Jump_Auth_From" key.
         */
        fun newInstance(showRule: String, from: String = JumpAuthFrom.FROM_DEFAULT.from): ChatFemaleAuthDialog {
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_SHOW_RULE, showRule)
            bundle.putString("Jump_Auth_From", from)
            return ChatFemaleAuthDialog().apply {
                arguments = bundle
            }
        }

        /**
         * Host hooks fired from the action button: the face-identify row leads to onClickCaldeTor,
         * the real-name row to onClickIdentify, and the VIP row to onClickVip.
         */
        abstract class Callback2 {

            abstract fun onClickIdentify()

            abstract fun onClickVip()

            abstract fun onClickCaldeTor()
        }
    }

    /**
     * Set through setCallback and cleared in onDestroyView, so the dialog stops referencing the
     * host once its view is gone.
     */
    private var callback: Callback2? = null

    /**
     * Parsed rule. It stays null when the argument is missing or is not valid JSON, and in that
     * case every isKeyEnabled check returns false.
     */
    private var showRule: JSONObject? = null

    private var tag: String = "ChatFemaleAuthDialog"
    private val needRealNameKey = "needRealName"
    private val needRealIdentifyKey = "needRealIdentify"
    private val needVipKey = "needVip"
    private val needRealAvatarKey = "needRealAvatar"

    private val titleKey = "title"
    private val contentKey = "content"

    var viewModel: ChatBusinessViewModel? = null

    /**
     * Holds a FemaleAuthType.type value, not the enum itself. It starts as RealIdentify and
     * changes only through selectAuthType.
     */
    private var authType: Int = FemaleAuthType.RealIdentify.type


    enum class FemaleAuthType(val type: Int) {
        RealIdentify(0),
        RealName(1),
        Vip(2),
    }

    enum class JumpAuthFrom(val from: String) {
        FROM_IM("1"),
        FROM_DEFAULT("2")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callback = null
    }

    override fun onStart() {
        super.onStart()
        // The view is inflated without a parent, so this window layout is what makes the sheet
        // span the full width, sit at the bottom and take its content height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.dialog_female_send_permission, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing reports act "3", using the same rule-derived category as the other clicks.
        view.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            reportAuthClick(showRule, "3")
            dismiss()
        }
        // Scoped to the activity, so the mission data is shared with the screen that opened the
        // dialog.
        viewModel = ViewModelProviders.of(requireActivity()).get(ChatBusinessViewModel::class.java)

        // handleMissionInfos checks the visibility set in this block, so rows hidden by the rule
        // never receive a reward list.
        lifecycleScope.launch {

            val jString = arguments?.getString(BUNDLE_KEY_SHOW_RULE)

            showRule = jString?.let { runCatching { JSONObject(it) }.getOrNull() }
            Log2.info(tag, "toJSONObject $jString ,result is null: ${showRule == null}")


            reportAuthShow(showRule)

            loadRightsImages(showRule)
            // Avatar mode takes precedence. For example, {"needRealAvatar":1,"needVip":1} shows
            // only the avatar panel, and none of the three auth rows is configured or preselected.
            if (isKeyEnabled(showRule, needRealAvatarKey)) {// 上传头像
                view_headPortrait?.visible()
                view_realNameIdentify?.gone()
                tv_headPortraitTitle?.text = getTipText(showRule, titleKey)
                tv_headPortraitContent?.text = getClearFacialTip(showRule, contentKey)
            } else {
                tv_title?.text = getTipText(showRule, "title")

                //如果后台没有则认为没开启该方式，只展示后台显示的 前端不在进行 强制展现
                //如果后台return的key有数据就用，没有就用默认值
                cl_vip?.isVisible = isKeyEnabled(showRule, needVipKey)
                cl_face_identify?.isVisible = isKeyEnabled(showRule, needRealIdentifyKey)
                cl_identification?.isVisible = isKeyEnabled(showRule, needRealNameKey)

                // Preselection priority is face identification, then real name, then VIP, so in
                // the example above the real-name row is selected. If no row is visible, authType
                // keeps its RealIdentify default.
                if (cl_face_identify.isVisible()) {
                    selectAuthType(FemaleAuthType.RealIdentify.type)
                } else if (cl_identification.isVisible()) {
                    selectAuthType(FemaleAuthType.RealName.type)
                } else if (cl_vip.isVisible()) {
                    selectAuthType(FemaleAuthType.Vip.type)
                }
            }

        }

        viewModel?.loadNewUserMissionGroup()
        // Resets the LiveData so a value left from an earlier dialog is not replayed as current.
        // The null reaches handleMissionInfos and is ignored there.
        viewModel?.getMissionInfos()?.setValue(null)
        // The fragment itself is the lifecycle owner, so updates are delivered only while the
        // dialog is at least started.
        viewModel?.getMissionInfos()?.observe(this, Observer {
            handleMissionInfos(it)
        })


        cl_face_identify?.setOnClickListener {
            selectAuthType(FemaleAuthType.RealIdentify.type)
        }
        cl_identification?.setOnClickListener {
            selectAuthType(FemaleAuthType.RealName.type)
        }
        cl_vip?.setOnClickListener {
            selectAuthType(FemaleAuthType.Vip.type)
        }


        // Acts on whichever row was last selected: the dialog is dismissed first, then the
        // callback runs. Face-identify and real-name taps report acts "1" and "2"; a VIP tap sends
        // no click event.
        tv_authBtn?.setOnClickWithNetworkCheck {
            dismissAllowingStateLoss()
            when (authType) {
                FemaleAuthType.RealIdentify.type -> {
                    reportAuthClick(showRule, "1")
                    callback?.onClickCaldeTor()
                }
                FemaleAuthType.RealName.type -> {
                    reportAuthClick(showRule, "2")
                    callback?.onClickIdentify()
                }
                FemaleAuthType.Vip.type -> {
                    callback?.onClickVip()
                }
                else -> {
                    ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.chat_pleace_authentication_type))
                }
            }

        }

        // Reports act "4" and opens the profile editor with info1 "avatar". If the fragment has no
        // activity at that point, it returns without opening anything.
        tv_headPortraitAuth?.setOnClickWithNetworkCheck {
            dismissAllowingStateLoss()
            reportAuthClick(showRule, "4")
            val imService = activity ?: return@setOnClickWithNetworkCheck
            ServiceLocator.getService(IPersonalService::class.java)?.gotoProfileEditor(imService, info1 = "avatar")
        }

    }

    /**
     * Fills a horizontal reward list under one auth row. Tapping any reward item selects that row,
     * just as tapping the row itself does. Each call installs a new adapter, replacing any earlier
     * one.
     */
    private fun setupRightsList(
        missionRewardInfos: Array<MissionRewardInfo>?,
        rv: RecyclerView?,
        type: Int
    ) {
        rv?.visible()
        rv?.layoutManager = LinearLayoutManagerWrapper(requireContext(), LinearLayout.HORIZONTAL, false)
        val adapter = AuthRightsAdapter().apply {
            setOnItemClickListener { _, _, _ ->
                selectAuthType(type)
            }
        }
        // Copies the array into a mutable list for the adapter; a null array yields an empty list.
        val reslut = mutableListOf<MissionRewardInfo>().apply {
            missionRewardInfos?.forEach {
                add(it)
            }
        }
        adapter.setNewData(reslut)
        rv?.adapter = adapter
    }

    /**
     * Each mission is matched by missionType to at most one target, and only when that target is
     * visible: 36 sets the avatar button text, 38 fills the face-identify reward list and 41 the
     * real-name list. Missions with no reward entries are skipped, and return@forEach works as
     * continue.
     */
    private fun handleMissionInfos(infos: Array<MissionInfo>?) {
        infos ?: return
        infos.forEach {
            val type = it.missionType
            val missionRewardInfos: Array<MissionRewardInfo>? = it.missionRewardInfos
            if (missionRewardInfos.isNullOrEmpty()) return@forEach
            if(type == 36 && view_headPortrait.isVisible()){
                // Each reward with award type 1 rewrites the button text, so when several match,
                // the last one wins. For example, a nickname of "x5" gives the upload label
                // followed by "(+x5)".
                missionRewardInfos.forEach { rewardInfo ->
                    if (rewardInfo.missionAwardType == 1) {
                        tv_headPortraitAuth?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.upload_head_portrait_dialog_button) + "(+${rewardInfo.showRewardNick})"
                    }
                }
                return@forEach
            }

            if(type == 38 && cl_face_identify?.visibility == View.VISIBLE) {
                setupRightsList(missionRewardInfos, rv_identifyAuth, FemaleAuthType.RealIdentify.type)
                return@forEach
            }

            if (type == 41 && cl_identification?.visibility == View.VISIBLE) {
                setupRightsList(missionRewardInfos, rv_realNameTaskReward, FemaleAuthType.RealName.type)
                return@forEach
            }
        }
    }

    /**
     * Highlights the selected row and sets the button label. Face identify and real name share a
     * label; VIP has its own. An unknown type changes only authType.
     */
    private fun selectAuthType(type: Int) {
        this.authType = type
        if (type == FemaleAuthType.RealIdentify.type) {
            cl_face_identify?.setBackgroundResource(R.drawable.bg_auth_item_select_shape)
            cl_identification?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)
            cl_vip?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)
            tv_authBtn?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.face_identify_dialog_button)
        } else if (type == FemaleAuthType.RealName.type) {
            cl_face_identify?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)
            cl_identification?.setBackgroundResource(R.drawable.bg_auth_item_select_shape)
            cl_vip?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)
            tv_authBtn?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.face_identify_dialog_button)
        } else if (type == FemaleAuthType.Vip.type) {
            cl_face_identify?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)
            cl_identification?.setBackgroundResource(R.drawable.bg_auth_item_normal_shape)
            cl_vip?.setBackgroundResource(R.drawable.bg_auth_item_select_shape)
            tv_authBtn?.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.chat_authentication_vip_open)
        }

    }


    /**
     * Returns the same instance so the call can be chained after newInstance.
     */
    fun setCallback(callback: Callback2?): ChatFemaleAuthDialog? {
        this.callback = callback
        return this
    }


    /**
     * 加载权益图片
     */
    private fun loadRightsImages(showRule: JSONObject?) {
        // When this config object is absent, nothing is loaded and nothing is hidden.
        val authRightsConfig = AppConfigV2.getObject(AppConfigKey.AUTH_RIGHTS_CONFIG, AuthRightsConfig::class.java)
        authRightsConfig?.run {
            // One image is chosen by priority: avatar first, then real name with face identify
            // together, then real name alone, then face identify alone. Each of the last three
            // branches also needs a non-empty URL, otherwise the rights image and privilege
            // section are hidden. For example, with both flags set but allAuthRights empty, the
            // choice falls through to realNameRights.
            if (isKeyEnabled(showRule,needRealAvatarKey)) {
                iv_headPortraitRights.loadImage(headPortraitAuthRights)
            } else if (isKeyEnabled(showRule,needRealNameKey) && isKeyEnabled(showRule,needRealIdentifyKey) && !TextUtils.isEmpty(allAuthRights)) {
                iv_rights.loadImage(allAuthRights)
            } else if (isKeyEnabled(showRule,needRealNameKey) && !TextUtils.isEmpty(realNameRights)) {
                iv_rights.loadImage(realNameRights)
            } else if (isKeyEnabled(showRule,needRealIdentifyKey) && !TextUtils.isEmpty(identifyRights)) {
                iv_rights.loadImage(identifyRights)
            } else {
                iv_rights?.gone()
                ll_authPrivilege?.gone()
            }
        }
    }

    /**
     * Falls back to the facial-features string both when the rule is null and when the key is
     * absent.
     */
    private fun getClearFacialTip(jsonObject: JSONObject?, key: String): String {
        return jsonObject?.optString(key, AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.chat_clear_facial_features))
                ?: AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.chat_clear_facial_features)
    }


    /**
     * The fallbacks differ: a parsed rule without the key yields the notice string, while a null
     * rule yields chat_photo_female_tips1.
     */
    private fun getTipText(jsonObject: JSONObject?, key: String): String {
        return jsonObject?.optString(key, AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.notice)) ?: AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.chat_photo_female_tips1)
    }

    override fun getDialogTag(): String = tag


    /**
     * optInt returns 0 for a missing key, so only an explicit 1 counts as enabled; any other
     * number, including 2, is treated as off.
     */
    fun isKeyEnabled(showRule: JSONObject?, key: String): Boolean {
        showRule ?: return false
        return 1 == showRule.optInt(key, 0)
    }


    /**
     * Classifies the rule into one of four categories, checked in order: avatar "4", real name
     * together with face identify "1", face identify alone "2", and everything else "3". The last
     * category includes real name alone, VIP only and an unparsed rule.
     */
    private fun reportAuthShow(showRule: JSONObject?) {
        val from: String = arguments?.getString("Jump_Auth_From") ?: ""
        if (isKeyEnabled(showRule, needRealAvatarKey)) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("510009", "0001","4", from)
        } else if (isKeyEnabled(showRule, needRealNameKey) && isKeyEnabled(showRule, needRealIdentifyKey)) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("510009", "0001","1", from)
        } else if (isKeyEnabled(showRule, needRealIdentifyKey)) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("510009", "0001","2", from)
        } else {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("510009", "0001","3", from)
        }
    }

    /**
     * Uses the same category order as reportAuthShow, adding the act code of the tapped control
     * before the source.
     */
    private fun reportAuthClick(showRule: JSONObject?, act: String) {
        val from: String = arguments?.getString("Jump_Auth_From") ?: ""
        if (isKeyEnabled(showRule, needRealAvatarKey)) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("510009", "0002","4", act, from)
        } else if (isKeyEnabled(showRule, needRealNameKey) && isKeyEnabled(showRule, needRealIdentifyKey)) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("510009", "0002","1", act, from)
        } else if (isKeyEnabled(showRule, needRealIdentifyKey)) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("510009", "0002","2", act, from)
        } else {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("510009", "0002","3", act, from)
        }
    }

    /**
     * Binds one reward: the icon comes from rewardIcon and is hidden when that is empty, and
     * showRewardNick is the label.
     */
    class AuthRightsAdapter : BaseQuickAdapter<MissionRewardInfo, BaseViewHolder>(R.layout.item_auth_rights_layout) {
        override fun convert(helper: BaseViewHolder, bean: MissionRewardInfo) {
            val imageView = helper.getView<ImageView>(R.id.iv_authRightsIcon)
            val textView = helper.getView<TypeCompatTextView>(R.id.tv_authRightsText)
            if (TextUtils.isEmpty(bean.rewardIcon)) {
                imageView.gone()
            } else {
                imageView.loadImage(bean.rewardIcon)
            }
            textView.text = bean.showRewardNick
        }
    }
}
