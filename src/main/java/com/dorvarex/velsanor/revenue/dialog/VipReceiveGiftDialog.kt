/*
 * Shows a centered, 300dp-wide, cancelable popup about a received gift, filled from the fragment
 * arguments stored under the KEY_ constants. A missing title or content becomes empty text, while
 * a missing or empty gift image, count or avatar leaves that view as the layout defines it. Once
 * the view exists, bindViews fills the views, attaches both button handlers and reports a shown
 * event through the IWellato service. Confirm opens a chat with the recommended uid and passes the
 * gift id as autoSendGiftId; not now only reports and dismisses.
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
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.revenue.R
import service.ServiceLocator

class VipReceiveGiftDialog : BaseDialog() {

    companion object {

        private const val TAG = "VipReceiveGiftDialog"

        /**
         * giftNum 礼物数量
         * title 标题
         * content 内容
         * recommendAvatar 推荐用户头像
         */
        const val KEY_GIFT_NUM = "key_gift_num"
        const val KEY_TITLE = "key_title"
        const val KEY_CONTENT = "key_content"
        const val KEY_GIFT_IMAGE_URL = "key_gift_image_url"
        const val KEY_RECOMMEND_AVATAR = "key_recommend_avatar"
        /**
         * Read with getLong, which returns 0 when the key is absent, so confirm treats 0 as having
         * no target.
         */
        const val KEY_RECOMMEND_UID = "key_recommend_uid"
        /**
         * Read with getInt, which returns 0 when absent; confirm needs it to be nonzero, together
         * with the uid.
         */
        const val KEY_GIFT_ID = "key_gift_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it runs in onCreate.
        setStyle(STYLE_NO_FRAME, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log2.info(getDialogTag(), "onDismiss")
    }

    override fun onStart() {
        super.onStart()
        // The window is reached only through the dialog, which exists by onStart; if either is
        // null, the safe calls skip the sizing.
        dialog?.window?.setLayout(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews uses requireView and the view's ids, so it must run after the view is created.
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
            // A null or empty URL skips loading; otherwise the gift image is loaded at 46x46 dp.
            getString(KEY_GIFT_IMAGE_URL)?.takeIf { it.isNotEmpty() }?.let {
                GlideUtilsKt.loadImageSimple(requireView().findViewById<ImageView>(R.id.img_gift), it, dpToPx(46), dpToPx(46))
            }
        }
        args?.apply {
            // getInt gives 0 for a missing key, so a missing, zero or negative count leaves
            // tv_gift_count unchanged; for example, 3 shows as "x3".
            getInt(KEY_GIFT_NUM).takeIf { it > 0 }?.let {
                view?.findViewById<TypeCompatTextView>(R.id.tv_gift_count)?.text = "x$it"
            }
        }
        // A null or empty avatar URL leaves the AvatarView as it is.
        args?.getString(KEY_RECOMMEND_AVATAR)?.takeIf { !it.isNullOrEmpty() }?.apply {
            requireView().findViewById<AvatarView>(R.id.avatar).updateAvatarUrl(this)
        }

        // Unlike not now, this handler is attached through setOnClickWithNetworkCheck.
        view?.findViewById<TypeCompatTextView>(R.id.tv_btn_confirm)?.setOnClickWithNetworkCheck {
            val uid = arguments?.getLong(KEY_RECOMMEND_UID) ?: 0L
            val giftId = arguments?.getInt(KEY_GIFT_ID) ?: 0
            Log2.info(TAG, "tv_btn_confirm uid:$uid giftId:$giftId")
            // Both ids must be nonzero; for example, uid 42 with giftId 0 only logs, and the
            // dialog stays open.
            if (uid != 0L && giftId != 0) {
                // report the confirm click
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                    "210011",
                    "0002",
                    *arrayOf("2", "2", "${arguments?.getLong(KEY_RECOMMEND_UID)}", "2")
                )
                // The chat needs a live top activity as its context; if there is none, no chat
                // opens, but the dialog is still dismissed.
                BasicConfig.getNotDestroyedTopActivity()?.apply {
                    ServiceLocator.getService(IIMChatService::class.java)?.toChat(this, uid, autoSendGiftId = giftId)
                }
                // dismissAllowingStateLoss still dismisses after the host's state has been saved,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        }
        view?.findViewById<TypeCompatTextView>(R.id.tv_not_now)?.setOnClick {
            // Reports with the same event ids as confirm but with "3" as the last field instead of
            // "2".
            Log2.info(TAG, "tv_not_now")
            // report the "not now" click
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "210011",
                "0002",
                *arrayOf("2", "2", "${arguments?.getLong(KEY_RECOMMEND_UID)}", "3")
            )
            // Dismisses without any other action.
            dismissAllowingStateLoss()
        }
        // report that the dialog was shown
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "210011",
            "0001",
            *arrayOf("2", "2", "${arguments?.getLong(KEY_RECOMMEND_UID)}")
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the layout whose ids bindViews looks up.
        val view = inflater.inflate(R.layout.dialog_vip_receive_gift, container, true)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used as the log tag in onDismiss.
     */
    override fun getDialogTag(): String = "VipReceiveGiftDialog"
}
