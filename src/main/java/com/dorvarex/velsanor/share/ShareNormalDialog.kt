/*
 * Shows a bottom-sheet share dialog that can copy a link, hand a share request to IShareService,
 * or show two in-app share tabs. Callers must call setShareParams before show, because
 * onCreateView reads params and shareData to report an exposure event, build the tabs and style
 * the header. A button click goes from bindShareButton through handleShare to shareTo. shareTo
 * notifies shareClickListener and then either copies the link or forwards the request, passing
 * results to the weakly held callback. show checks the network first and drops the request with a
 * toast when offline.
 */
package com.dorvarex.velsanor.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.viewpager.RtlViewPager
import com.dorvarex.velsanor.framework.widget.viewpager.TabPageAdapter
import com.dorvarex.velsanor.framework.widget.viewpager.TransformerTabLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.share.api.IShareService
import com.dorvarex.velsanor.share.api.OnResultCallBack
import com.dorvarex.velsanor.share.api.ShareData
import app.wellato.WellatoReporter
import log.Logger
import profile.cover.ProfileCover
import service.ServiceLocator
import com.lorranex.meta.privacy.fix.ClipboardHelper
import tv.athena.share.api.ShareProduct
import tv.athena.util.NetworkUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

class ShareNormalDialog : BaseDialog() {

    companion object {
        /**
         * Bundle key under which setupTabs passes the live-room flag to both tab fragments.
         */
        const val FROM_LIVE_ROOM_KEY = "key_is_from_live_room"
    }

    /**
     * Held weakly, so if the caller keeps no other reference the callback can be collected and
     * every result call is then skipped. onDestroyView clears it, so results arriving after the
     * view is gone are dropped.
     */
    private var callbackRef: WeakReference<OnResultCallBack<ShareProduct>>? = null
    /**
     * Read while the view is built: type 0 gives the dark header, type 1 hides the in-app tabs,
     * and isFromLiveRoom changes visibility and backgrounds.
     */
    var shareData: ShareData? = null

    override fun getDialogTag(): String {
        return "ShareDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            com.dorvarex.velsanor.framework.R.style.UserCardBottomDialog
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A transparent window background leaves only the inflated layout's own backgrounds
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setupViews runs here, during view creation, so params and shareData must already be set.
        val root = inflater.inflate(R.layout.layout_dialog_share, null)
        setupViews(root)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.attributes?.windowAnimations =
            com.dorvarex.velsanor.commonresource.R.style.DialogAnimation
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callbackRef = null
    }

    /**
     * 设置gravity 为bottom，使dialog显示在屏幕底部且宽度等于屏幕宽度。
     */
    override fun onStart() { //设置dialog布局，这里使布局填充父窗口
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun show(context: FragmentActivity) {
        // Any exception thrown while showing is printed and swallowed, so the caller only sees
        // that the dialog does not appear.
        try {
            // The network check uses the given activity, so it runs before this fragment is
            // attached.
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showShortToast(context.getString(com.dorvarex.velsanor.framework.R.string.network_error))
                return
            }

            show(context.supportFragmentManager, "ShareDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isDialogShowing(): Boolean {
        // True only when the Dialog object exists and reports that it is showing.
        return dialog != null && dialog?.isShowing.isTrue()
    }

    /**
     * Notified first on every shareTo call, before the copy or the share request runs.
     */
    var shareClickListener: OnShareClickListener? = null

    interface OnShareClickListener {
        fun click(shareProduct: ShareProduct?)
    }

    /**
     * Read only by reportExposure, for gender and identity.
     */
    var params: ProfileCover? = null

    private fun setupHeader(view: View) {
        val img_cancel = view.findViewById<ImageView>(R.id.img_cancel)
        img_cancel.setOnClickListener { dismissAllowingStateLoss() }

        // Only type 0 changes the header: a dark rounded background, a white title and close icon,
        // and the copy link view hidden. Other types keep the layout defaults.
        shareData?.let {
            if (it.type == 0) {
                view.setBackgroundResource(R.drawable.share_shape_black_top_rad16)
                view.findViewById<TypeCompatTextView>(R.id.share_title)?.apply {
                    setTextColor(AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.white))
                }
                view.findViewById<View>(R.id.copy_link)?.setGone()
                img_cancel.setImageResource(R.drawable.ico_share_close_white)
            }
        }
    }

    fun setShareParams(
        params: ProfileCover?,
        shareData: ShareData?,
        callback: OnResultCallBack<ShareProduct>?
    ) {
        this.params = params
        this.shareData = shareData
        // Wrapping a null callback still gives a non-null reference whose get returns null, so
        // later result calls are skipped.
        this.callbackRef = WeakReference(callback)
    }

    private fun setupViews(view: View) {
        // Reported once per view creation, before any buttons are bound.
        reportExposure()
        setupInnerShare(view)
        // The two trailing numbers are the event and key ids passed to WellatoReporter on each
        // click.
        bindShareButton(view.findViewById(R.id.wechat_share), ShareProduct.WECHAT_FRIENDS, 1, 2)
        bindShareButton(
            view.findViewById(R.id.wechat_moments_share),
            ShareProduct.WECHAT_MOMENTS,
            2,
            2
        )
        setupHeader(view)
        // A null shareData counts as not from a live room: the qq view stays visible and
        // share_room gets the white background.
        val isFromLiveRoom = shareData?.isFromLiveRoom ?: false
        view.findViewById<LinearLayout>(R.id.qq)?.isVisible = !isFromLiveRoom
        view.findViewById<View>(R.id.share_room)
            ?.setBackgroundResource(if (isFromLiveRoom) R.drawable.share_shape_black_top_rad16 else R.drawable.share_shape_white_top_rad16)
    }

    private fun setupInnerShare(view: View) {
        val innerView = view.findViewById<View>(R.id.ll_inner_share)
        shareData?.let {
            // Type 1 hides the in-app section and skips building the tabs and sending that event.
            // A null shareData falls through and shows them.
            if (it.type == 1) {
                innerView?.setGone()
                return
            }
        }
        innerView?.setVisible()
        setupTabs(view)
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("40100", "0001", "")
    }

    private fun setupTabs(view: View) {
        val tabList = ArrayList<TabPageAdapter.TabInfo>()
        val bundle = Bundle().apply {
            // Both tabs share this one Bundle, so each fragment gets the same live-room flag and
            // serialized share data.
            putBoolean(FROM_LIVE_ROOM_KEY, shareData?.isFromLiveRoom ?: false)
            putSerializable("key_share_data_bundle", shareData)
        }
        val one = TabPageAdapter.TabInfo(
            getString(com.dorvarex.velsanor.framework.R.string.share_app_friends),
            ContextCompat.getColor(requireContext(), com.dorvarex.velsanor.commonresource.R.color.white),
            0,
            ContextCompat.getColor(
                requireContext(),
                com.dorvarex.velsanor.commonresource.R.color.text_3_999999
            ),
            0,
            AppFriendsFragment::class.java,
            bundle,
            null,
            "AppFriendsFragment"
        )

        val two = TabPageAdapter.TabInfo(
            getString(com.dorvarex.velsanor.framework.R.string.share_app_interactive),
            ContextCompat.getColor(
                requireContext(),
                com.dorvarex.velsanor.commonresource.R.color.white
            ),
            0,
            ContextCompat.getColor(
                requireContext(),
                com.dorvarex.velsanor.commonresource.R.color.text_3_999999
            ),
            0,
            InteractiveFragment::class.java,
            bundle,
            null,
            "InteractiveFragment"
        )
        tabList.add(one)
        tabList.add(two)

        val viewPageAdapter = TabPageAdapter(requireContext(), childFragmentManager, tabList)
        val viewPager = view.findViewById<RtlViewPager>(R.id.vp_share)
        val tabLayout = view.findViewById<TransformerTabLayout>(R.id.tl_share)
        viewPager.adapter = viewPageAdapter
        // A limit of 2 with two pages keeps both fragments alive, so switching tabs does not
        // recreate either one.
        viewPager.offscreenPageLimit = 2
        val pages = tabList
        tabLayout.bindViewPagerAndTransformer(viewPager, pages, null)
        // Both selects go through the tab layout, and the first tab, app friends, is left as the
        // selected one.
        tabLayout.getTabAt(1)?.select()
        tabLayout.getTabAt(0)?.select()
    }

    private fun bindShareButton(
        view: View?,
        shareProduct: ShareProduct,
        eventId: Int,
        kvId: Int
    ) {
        // A click runs the share before sending the report event with the given ids. A null view
        // binds nothing.
        view?.setOnClickListener {
            handleShare(shareProduct)
            WellatoReporter.sendWellatoEvent(eventId, kvId)
        }
    }

    private fun shareTo(shareProduct: ShareProduct) {
        this.shareClickListener?.click(shareProduct)

        if (shareProduct == ShareProduct.COPY) {
            // An empty or null link shows the copy-failure toast. In either case onSuccess is
            // reported with COPY and the dialog is dismissed without going to the share service.
            if (shareData?.shareLink.isNullOrEmpty()) {
                ToastUtil.showShortToast(
                    AppContextHolder.getString(
                        com.dorvarex.velsanor.framework.R.string.share_invite_link_clip_fail
                    )
                )
            } else {
                val clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the link as plain text labelled reg_invite_code through ClipboardHelper
                // rather than setting the clip on the manager directly.
                ClipboardHelper.setPrimaryClip(
                    clipboardManager,
                    ClipData.newPlainText(
                        "reg_invite_code",
                        shareData?.shareLink
                    )
                )
                ToastUtil.showShortToast(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.share_invite_link_clip))
            }
            callbackRef?.get()?.onSuccess(shareProduct)
            this.dismissAllowingStateLoss()
            return
        }

        // If the service is not found, nothing is requested and the dialog stays open. On success
        // the dialog also stays open, while failure and onShare close it.
        ServiceLocator.getService(IShareService::class.java)
            ?.shareRequest(requireActivity(), shareProduct, shareData,
                null, object : OnResultCallBack<ShareProduct> {
                    override fun onSuccess(result: ShareProduct) {
                        callbackRef?.get()?.onSuccess(result)
                    }

                    override fun onFail(errCode: Int, msg: String?) {
                        Logger.info("ShareDialog", "share failed")
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.share_share_fail)
                        callbackRef?.get()?.onFail(errCode, msg)
                        // A throw from dismissing is caught and logged so it does not escape the
                        // callback.
                        try {
                            dismissAllowingStateLoss()
                        } catch (ignored: Throwable) {
                            Logger.info("ShareDialog", "dismissAllowingStateLoss onFailed")
                        }
                    }

                    override fun onShare() {
                        callbackRef?.get()?.onShare()
                        dismissAllowingStateLoss()
                    }
                })

    }

    private fun reportExposure() {
        // With params null, both key2 and key4 become "0"; otherwise they take the text of gender
        // and identity.
        val p1 = (if (params != null) params?.gender else 0).toString()
        val p3 = (if (params != null) params?.identity else 0).toString()
        val map = HashMap<String, String>().apply {
            // A null shareData or roomSid is written as the text "null".
            put("key1", (shareData?.roomSid ?: null).toString())
            put("key2", p1)
            put("key4", p3)
        }
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20704", "0002", map)
    }


    private fun handleShare(shareProduct: ShareProduct?) {
        // A null product opens ShareAppInnerDialog with this fragment's context and closes this
        // dialog instead of sharing.
        if (shareProduct == null) {
            ShareAppInnerDialog.show(context)
            dismissAllowingStateLoss()
        } else {
            shareTo(shareProduct)
        }
    }
}
