/*
 * Shows a centered, 300dp-wide, cancelable reward popup with diamond and privilege images and
 * counts, a title, content and a recommended user's avatar, all read from the fragment arguments
 * stored under the KEY_ constants. Missing title or content becomes empty text; a missing image or
 * a count that isn't positive leaves that view as the layout defines it. After the view is
 * created, bindViews fills the views, attaches the confirm and not-now handlers and reports a
 * shown event through IWellato. Confirm starts a one-to-one video chat with the recommended uid,
 * while not now only reports and dismisses.
 */
package com.dorvarex.velsanor.revenue.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.log2.Log2
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import service.ServiceLocator

class VipRewardDialog : BaseDialog() {

    companion object {

        private const val TAG = "VipRewardDialog"

        /**
         * diamondImageUrl 钻石图标
         * diamondNum 钻石数量
         * privilegeImageUrl 特权图标
         * privilegeNum 特权数量
         * title 标题
         * content 内容
         * recommendAvatar 推荐用户头像
         */
        const val KEY_DIAMOND_IMAGE_URL = "key_diamond_image_url"
        /**
         * Read with getInt and shown with a "+" prefix when positive.
         */
        const val KEY_DIAMOND_NUM = "key_diamond_num"
        const val KEY_PRIVILEGE_IMAGE_URL = "key_privilege_image_url"
        /**
         * Read with getInt and shown with a "+" prefix and an "s" suffix when positive.
         */
        const val KEY_PRIVILEGE_NUM = "key_privilege_num"
        const val KEY_TITLE = "key_title"
        const val KEY_CONTENT = "key_content"
        const val KEY_RECOMMEND_AVATAR = "key_recommend_avatar"
        /**
         * Read with getLong, which returns 0 when absent; confirm acts only when the value is
         * greater than 0.
         */
        const val KEY_RECOMMEND_UID = "key_recommend_uid"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it is applied in onCreate.
        setStyle(STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log2.info(getDialogTag(), "onDismiss")
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here because the dialog exists by onStart: 300dp wide, with the
        // height wrapping the content.
        dialog?.window?.setLayout(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view exists, since bindViews calls requireView.
        bindViews()
    }

    fun bindViews() {
        val args = arguments
        view?.findViewById<TypeCompatTextView>(R.id.tv_title)?.apply {
            val title = args?.getString(KEY_TITLE).orEmpty()
            text = title
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_content)?.apply {
            text = args?.getString(KEY_CONTENT).orEmpty()
        }

        args?.apply {
            // An empty or missing URL skips loading; otherwise the diamond icon is loaded at 41x41
            // dp.
            getString(KEY_DIAMOND_IMAGE_URL)?.takeIf { it.isNotEmpty() }?.let {
                GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.img_diamond), it, dpToPx(41), dpToPx(41))
            }
        }
        args?.apply {
            // A missing key gives 0, which is skipped; for example, 100 shows as "+100".
            getInt(KEY_DIAMOND_NUM).takeIf { it > 0 }?.let {
                view?.findViewById<TypeCompatTextView>(R.id.tv_diamond)?.text = "+$it"
            }
        }

        args?.apply {
            getString(KEY_PRIVILEGE_IMAGE_URL)?.takeIf { it.isNotEmpty() }?.let {
                // The same privilege URL is loaded at 56x46 dp into both the main ticket image and
                // the corner ticket image.
                GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.img_ticket), it, dpToPx(56), dpToPx(46))
                GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.img_corner_ticket), it, dpToPx(56), dpToPx(46))
            }
        }
        args?.apply {
            getInt(KEY_PRIVILEGE_NUM).takeIf { it > 0 }?.let {
                // For example, 30 shows as "+30s"; a missing, zero or negative value keeps the
                // layout text.
                view?.findViewById<TypeCompatTextView>(R.id.tv_ticket)?.text = "+${it}s"
            }
        }

        // A null or empty avatar URL leaves the AvatarView unchanged.
        args?.getString(KEY_RECOMMEND_AVATAR)?.takeIf { !it.isNullOrEmpty() }?.apply {
            requireView().findViewById<AvatarView>(R.id.avatar).updateAvatarUrl(this)
        }

        // Attached through setOnClickWithNetworkCheck, unlike the not-now button.
        view?.findViewById<TypeCompatTextView>(R.id.tv_btn_confirm)?.setOnClickWithNetworkCheck {
            Log2.info(TAG, "tv_btn_confirm uid:${arguments?.getLong(KEY_RECOMMEND_UID)}")
            // Null arguments or a uid of 0 or below, including a missing key, make the click do
            // nothing and leave the dialog open; for example, uid -5 is ignored.
            arguments?.let { bundle ->
                bundle.getLong(KEY_RECOMMEND_UID).takeIf { it > 0 }?.let { uid ->
                    // report the confirm click
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                        "210011",
                        "0002",
                        *arrayOf("1", "1", "${arguments?.getLong(KEY_RECOMMEND_UID)}", "1")
                    )
                    // Uses the ticket invite source and the 1v1 video business type; if the
                    // service isn't registered, no call starts but the dialog still dismisses.
                    ServiceLocator.getService(IVideoChatService::class.java)?.startVideoChat(
                        uid = uid,
                        inviterFrom = VideoChatFrom.INVITE_FROM_TICKET,
                        bizType = BusinessType.VIDEO_1V1
                    )
                    // dismissAllowingStateLoss closes the dialog even after the host's state has
                    // been saved, where a plain dismiss would throw.
                    dismissAllowingStateLoss()
                }
            }
        }

        view?.findViewById<TypeCompatTextView>(R.id.tv_not_now)?.setOnClick {
            // Reports with the same event ids as confirm, with "3" as the last field where confirm
            // sends "1".
            Log2.info(TAG, "tv_not_now")
            // report the "not now" click
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "210011",
                "0002",
                *arrayOf("1", "1", "${arguments?.getLong(KEY_RECOMMEND_UID)}", "3")
            )
            // Closes the dialog with no further action.
            dismissAllowingStateLoss()
        }
        // report that the dialog was shown
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "210011",
            "0001",
            *arrayOf("1", "1", "${arguments?.getLong(KEY_RECOMMEND_UID)}")
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the reward layout whose ids bindViews looks up.
        val view = inflater.inflate(R.layout.dialog_vip_reward, container, true)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used as the log tag in onDismiss.
     */
    override fun getDialogTag(): String = "VipRewardDialog"
}
