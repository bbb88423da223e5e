/*
 * A fragment that hosts the room's gift layer. initView adds a RoomRevenueView to the root view
 * and opens the gift panel whenever commonVm.enabled emits true. onViewReady observes link status,
 * combo-gift events, the room flag and the business type. Each time the link status turns LIVING,
 * it installs the gift service views into the revenue containers and fetches the interconnect pay
 * switch. Both view models are activity-scoped, so other fragments in the same activity share
 * them.
 */
package com.duowan.voice.room.roomrevenue

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.roomrevenue.view.RoomRevenueView
import com.duowan.voice.room.vm.RoomCommonVm
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.util.GiftAnimUtil
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import log.Logger
import org.json.JSONObject
import service.ServiceLocator

class RoomRevenueComponent : LiveBaseFragment() {

    private val tag = "RoomRevenueComponent"

    /**
     * activityViewModels resolves on first access, which must come after the fragment is attached
     * to its activity.
     */
    private val dataSourceLazy = activityViewModels<RoomRevenueDataSource>()
    private val dataSource: RoomRevenueDataSource
        get() = dataSourceLazy.value

    private val commonVmLazy = activityViewModels<RoomCommonVm>()
    private val commonVm: RoomCommonVm
        get() = commonVmLazy.value

    /**
     * Kept lazy so that commonVm is not resolved while the fragment is being constructed.
     */
    private val payDataLazy = lazy {
        commonVm.enabled
    }
    private val payDataLiveData: SafeLiveData<Boolean>
        get() = payDataLazy.value

    /**
     * Stays null until initView runs, and callers use ?., so updates that arrive earlier are
     * skipped.
     */
    private var revenueView: RoomRevenueView? = null


    override fun getLogTag(): String = tag

    override fun initView() {
        activity?.apply {
            revenueView = RoomRevenueView(this)
            Logger.info(getLogTag(), "onGiftIconClick")

            (rootView as? ViewGroup)?.addView(revenueView)

            // The owner is the fragment, not viewLifecycleOwner, so this observation lasts as long
            // as the fragment, not its view. False values are ignored.
            payDataLiveData.observe(this@RoomRevenueComponent) {
                if (it) {
                    dataSource.showGift(this)
                }
            }
        }

        Logger.info(getLogTag(), "initViews")
    }

    override fun onViewReady() {
        activity?.apply {
            // Install and fetch run on every LIVING emission, while revenueView receives every
            // status.
            ZeusRoom.linkStatusLiveData.observe(viewLifecycleOwner) {
                if (it == LinkStatus.LIVING) {
                    installGiftViews()
                    dataSource.getInterconnectPaySwitch()
                }
                revenueView?.updateByLinkStatus(it)
            }

            dataSource.comboHitLiveData.observe(viewLifecycleOwner) {
                val paramMap: HashMap<Any, Any> = HashMap()
                // Empty expend skips parsing. Malformed text makes JSONObject throw.
                if (it.expend.isNotEmpty()) {
                    val jsonObject = JSONObject(it.expend)
                    if (jsonObject.has("recUidAndPropIdList")) {
                        paramMap.putAll(
                            JsonUtil2.parseRecUidAndPropIdList(
                                jsonObject.optString("recUidAndPropIdList")
                            )
                        )
                    }
                }
                // A null desc gives a null optString, which TextUtils.isEmpty treats as empty. In
                // that case the prop icon animates over each target user.
                if (TextUtils.isEmpty(it.desc?.optString("svga"))) {
                    it.targetUsers?.forEach { targetUser ->
                        GiftAnimUtil.showGiftOnUser(
                            activity?.window?.decorView as ViewGroup,
                            targetUser.uid,
                            it.propsUrl,
                            true
                        )
                    }
                }

                // The broadcast runs for every combo event, whether or not an svga entry exists.
                dataSource.broadcastChatGift(it)
            }

            ZeusRoom.flagLiveData.observe(viewLifecycleOwner) {
                dataSource.querySelfApplyPayConfig()
            }

            // A business type change refreshes both the apply-pay config and the interconnect pay
            // switch, while a flag change refreshes only the config.
            ZeusRoom.liveBzTypeLiveData.observe(viewLifecycleOwner) {

                dataSource.querySelfApplyPayConfig()

                dataSource.getInterconnectPaySwitch()
            }
        }

    }

    private fun installGiftViews() {
        // A detached fragment installs nothing.
        val activity = activity ?: return

        val param = IGiftUIService.SVGAData().also {
            it.sid = ZeusSid.sid
            it.from = IGiftUIService.SVGAData.From.LIVE
        }
        // If the service is missing or any install returns null, the rest of the chain is skipped.
        // Tapping the combo view reopens the gift panel.
        ServiceLocator.getService(IGiftUIService::class.java)
            ?.registerRevenueBroadcast(ZeusSid.sid)
            ?.installStreamLightView(activity, R.id.fl_revenue_streamlight, 0)
            ?.installSVGAView(activity, param, R.id.fl_revenue_svga_gift, R.id.fl_revenue_svga_vip)
            ?.installComboView(activity, dataSource.giftScene, R.id.fl_revenue_combo, ZeusSid.sid) {
                dataSource.showGift(activity)
            }
        // The seat spacing is converted with toInt, which truncates any fraction.
        RecyclerUtils.applySpacing(
            revenueView?.findViewById<FrameLayout>(R.id.fl_revenue_svga_vip),
            ZeusHelper.getSeatListSpacing().toInt()
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
