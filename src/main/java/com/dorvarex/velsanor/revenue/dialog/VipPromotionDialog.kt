/*
 * A bottom-style VIP promotion dialog that reads its scene, IM-origin and expiry flags from the
 * fragment arguments in onViewCreated, then fills a title, a price button and a privilege list
 * from VipConfigManager. The same flags steer two analytics events, a show event and a
 * subscribe-click event, which share one label mapping. The charge list of IPayUIService is
 * attached when the view is created and detached on dismiss, so the two calls bracket the dialog's
 * visible life. Tapping the subscribe row starts a VIP payment whose success callback closes the
 * dialog.
 */
package com.dorvarex.velsanor.revenue.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setHeight
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.vip.VipConfigManager
import event.VipDialogDismissEvent
import log.Logger
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.core.sly.Sly

class VipPromotionDialog : BaseDialog() {
    /**
     * Stays -1 when no "key_scene" argument is given; -1 means no scene, which suppresses the
     * scene-based server report and, unless fromExpire is set, both analytics events.
     */
    private var scene = -1
    private var fromIm = false
    /**
     * When true, this overrides the scene label in both events with "5" and sets the second key to
     * "2".
     */
    private var fromExpire = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    /**
     * Runs after the flags were read in onViewCreated, so the dismiss event fires only for scene 2
     * opened from IM; other scenes just log and detach the charge list.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.info(getDialogTag(), "onDismiss")
        ServiceLocator.getService(IPayUIService::class.java)?.onChargeListDetach()
        if (scene == 2 && fromIm) {
            Sly.post(VipDialogDismissEvent())
        }
    }

    override fun onStart() {
        super.onStart()
        //点击外部消失
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read here rather than in onCreate, so onDismiss and the report methods
        // rely on this having run first.
        scene = arguments?.getInt("key_scene", -1) ?: -1
        fromIm = arguments?.getBoolean("key_from_im", false) ?: false
        fromExpire = arguments?.getBoolean("key_from_expire", false) ?: false
        // An expiry dialog without a scene still logs the show event, but skips the scene report.
        if (scene != -1) {
            // VipConfigManager reports the shown scene to the server before the show event is logged.
            VipConfigManager.reportPromotionDialogShow(scene)
            reportShowEvent()
        } else if (fromExpire) {
            reportShowEvent()
        }
        // Paired with onChargeListDetach in onDismiss.
        ServiceLocator.getService(IPayUIService::class.java)?.onChargeListAttach()
        initViews()
        initPrivilegeList()
    }

    /**
     * 弹窗曝光埋点 20004 / 0001
     * key0: 弹窗场景，过期续费时为 5
     * key1: 过期续费时为 2，否则为 1
     * key2: VIP 商品价格
     */
    private fun reportShowEvent() {
        // Mapping example: scene 2 with fromIm false gives "4"; scene 0, or any unknown scene such
        // as 7, gives "1".
        val sceneLabel = when (scene) {
            0 -> "1"
            1 -> "2"
            2 -> {
                if (fromIm) {
                    "3"
                } else {
                    "4"
                }
            }
            else -> "1"
        }

        // An empty string is sent when the pay UI service is absent or has no price.
        val vipProductPrice = ServiceLocator.getService(IPayUIService::class.java)?.vipProductPriceStr() ?: ""
        // With fromExpire true and scene 1 the arguments become "5", "2", price; with fromExpire
        // false they become "2", "1", price.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20004", "0001", if (fromExpire) {
            "5"
        } else {
            sceneLabel
        }, if (fromExpire) {
            "2"
        } else {
            "1"
        }, vipProductPrice)
    }

    private fun initPrivilegeList() {
        val vipGuideResp = VipConfigManager.vipPromotionConfig
        // A null config or an empty privilege list returns early and leaves the RecyclerView with
        // no layout manager or adapter.
        vipGuideResp?.vipGuideInfo?.vipGuidePrivileges?.let {
            if (it.isEmpty()) {
                return
            }
            val rvPrivilege = requireView().findViewById<RecyclerView>(R.id.rv_privilege)
            rvPrivilege.layoutManager = LinearLayoutManager(context)
            val privilegeAdapter = object : BaseQuickAdapter<VelsanorVip.VipPrivilege, BaseViewHolder>(R.layout.item_vip_promotion_privilege) {
                override fun convert(helper: BaseViewHolder, item: VelsanorVip.VipPrivilege) {
                    // A blank image URL leaves the icon view as inflated; either way the text is
                    // always set.
                    if (item.imageUrl.isNotBlank()) {
                        helper.getView<ImageView>(R.id.img_icon).loadImageSimple(item.imageUrl, dpToPx(42), dpToPx(42))
                    }
                    helper.setText(R.id.tv_desc, item.text)
                }
            }
            rvPrivilege.adapter = privilegeAdapter
            // 超过 3 项时限制列表高度
            if (it.size > 3) {
                // Each row is treated as 72dp, so five privileges give a fixed 216dp list showing
                // three rows, with the rest reachable by scrolling.
                rvPrivilege.setHeight(dpToPx(72 * 3))
            }
            privilegeAdapter.setNewData(it.toList())
        }
    }

    private fun initViews() {
        // Missing title or subtitle arguments show as empty text.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_title)?.apply {
            text = arguments?.getString("key_title", "") ?: ""
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_subtitle)?.apply {
            text = arguments?.getString("key_subtitle", "") ?: ""
        }
        requireView().findViewById<ImageView>(R.id.img_close)?.apply {
            setOnClick {
                //关闭按钮
                Logger.info(TAG, "close")
                dismissAllowingStateLoss()
            }
        }
        // With no product info, the price, label and their views keep their layout defaults.
        VipConfigManager.getVipProductInfo()?.let {
            // The formatted price wins when non-blank; otherwise a symbol "$" with showAmount 4.99
            // gives "$4.99"; with a zero amount or empty symbol, srcAmount is formatted into the
            // revenue_price_yuan string resource.
            val price = if (it.formattedPrice.isNullOrBlank()) {
                if (it.showAmount != 0.0 && !TextUtils.isEmpty(it.showCurrencySymbol)) {
                    "${it.showCurrencySymbol}${it.showAmount}"
                } else {
                    ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.revenue_price_yuan).format(it.srcAmount)
                }
            } else {
                it.formattedPrice
            }
            requireView().findViewById<TypeCompatTextView>(R.id.tv_subscribe)?.apply {
                text = price
            }
            var desc = ""
            // Malformed expand JSON is logged and leaves desc empty, which hides the label below.
            try {
                desc = JSONObject(it.expand).optString("desc", "")
            } catch (e: Exception) {
                Logger.errorWithThrowable(TAG, "parse expand error", e)
            }
            requireView().findViewById<TypeCompatTextView>(R.id.tv_label)?.apply {
                visibility = if (TextUtils.isEmpty(desc)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            requireView().findViewById<TypeCompatTextView>(R.id.tv_label)?.apply {
                text = desc
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_subscribe)?.run {
            this.setOnClickWithNetworkCheck {
                Logger.info(TAG, "btn_subscribe")
                reportSubscribeEvent()
                // The success callback uses dismissAllowingStateLoss so it can close the dialog
                // even if the fragment state was already saved.
                VipConfigManager.payVip(IPaySource.VIP_PROMOTION_DIALOG) {
                    Logger.info(TAG, "pay suc")
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 订阅点击埋点 20004 / 0002，仅在有场景或过期续费时上报
     * key0: 弹窗场景，过期续费时为 5
     * key1: 过期续费时为 2，否则为 1
     * key2: VIP 商品价格
     */
    private fun reportSubscribeEvent() {
        // Uses the same guard as the show-event call in onViewCreated, so clicks are reported only
        // for dialogs whose exposure was reported.
        if (scene == -1 && !fromExpire) {
            return
        }
        val sceneLabel = when (scene) {
            0 -> "1"
            1 -> "2"
            2 -> {
                if (fromIm) {
                    "3"
                } else {
                    "4"
                }
            }
            else -> "1"
        }

        val vipProductPrice = ServiceLocator.getService(IPayUIService::class.java)?.vipProductPriceStr() ?: ""
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20004", "0002", if (fromExpire) {
            "5"
        } else {
            sceneLabel
        }, if (fromExpire) {
            "2"
        } else {
            "1"
        }, vipProductPrice)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates dialog_vip_promotion; the view ids looked up in initViews and initPrivilegeList
        // come from this layout.
        return inflater.inflate(R.layout.dialog_vip_promotion, container, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used as the log tag in onDismiss.
     */
    override fun getDialogTag(): String {
        return TAG
    }

    companion object {
        private const val TAG = "VipPromotionDialog"
    }
}
