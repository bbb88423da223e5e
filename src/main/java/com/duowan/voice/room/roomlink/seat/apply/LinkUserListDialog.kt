/*
 * Shows a bottom-sheet dialog with two swipeable pages, the pending-apply list and the linked-user
 * list, kept in step with a tab strip, plus a switch for the room's quick-join mode. setParams
 * stores the position and permission flags, and onViewCreated passes them into both child
 * fragments when it builds them. The quick-join state lives in a local variable that the switch's
 * click listener reads and flips. Each toggle also updates the icon and calls the room repository.
 * Opening the view also calls RoomConsole.stopLink and sends one statistics event.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roominfo.RoomInfoDataSource
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusRoomRepository
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.widget.adapters.SimpleFragmentPagerAdapter
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.tab.TabAdapter
import com.dorvarex.velsanor.framework.widget.tab.TabItem
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.android.synthetic.main.dialog_link_user_list.*
import service.ServiceLocator
import tv.athena.live.utils.DimensUtils
import tv.athena.util.AppContext

class LinkUserListDialog : BaseBottomSheetDialog() {

    /**
     * These flags and applyPosition are only read in onViewCreated, so setParams must run on this
     * instance before the view is created. Otherwise the child fragments get false and 0.
     */
    private var isAdmin = false
    private var needPay = false
    private var applyPosition: Int = 0
    private var isRoomOwner  = false


    private val viewModel: RoomInfoDataSource by activityViewModels()

    var pageName = "LinkUserListDialog"

    /**
     * Holds the two tab items; their order must match the page order in the ViewPager because the
     * tab strip is bound to it.
     */
    private var tabAdapter = TabAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Page 0 is the apply list and page 1 is the linked-user list. That order fixes what the
        // tab indices and the reported page positions refer to.
        val fragmentList = mutableListOf<Fragment>().apply {
            //申请列表
            val linkApplyListFragment = LinkApplyListFragment()
                .setApplyPosition(applyPosition)
             add(linkApplyListFragment)
            //连麦用户列表
            val linkUserListFragment = LinkUserListFragment()
                .setParams(
                    applyPosition = applyPosition,
                    needPay = needPay,
                    isAdmin = isAdmin,
                    isRoomOwner = isRoomOwner
                )
            add(linkUserListFragment)
        }
        // The pager adapter uses childFragmentManager, so the two page fragments are owned by this
        // dialog rather than by the activity.
        viewPager.setAdapter(
            SimpleFragmentPagerAdapter(
                fragmentList, childFragmentManager
            )
        )

        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Reports the raw page index, 0 for the apply page or 1 for the user page, each
                // time a page becomes selected.
                RoomStatReporter.reportIndexClick(position)
            }

        })

        //添加tab  申请  和邀请
        addApplyTab()
        // Adding the apply tab first keeps tab 0 matched to page 0. Swapping these calls would
        // label each page with the other's title.
        addInviteTab()


        tabContainer.setAdpater(tabAdapter)
        tabContainer.setViewPager(viewPager)
        // Selects the first tab, so the dialog always opens on the apply page.
        tabContainer.setSelectTab(0)

        // A var captured by the click listener below. It records the last state set from this
        // dialog, so each click picks its branch from it and not from ZeusHelper again.
        var isQuickJoin = ZeusHelper.isQuickJoinOpen()
        iv_quick_join.setImageResource(
            if(isQuickJoin){
                com.duowan.voice.videochat.R.drawable.ic_switch_sel
            }else{
                com.duowan.voice.videochat.R.drawable.ic_switch_def
            }
        )
        iv_quick_join.setOnClickListener {
            // Turning quick join off needs confirmation. If the user cancels, nothing changes and
            // isQuickJoin stays true.
            if(isQuickJoin){
                CommonDialog.Builder().setContent(
                    getString(
                        R.string.room_quickjoinclosetip
                    )
                )
                    .setConfirmText(getString(R.string.common_confirm))
                    .setConfirmListener(object :CommonDialog.Builder.OnConfirmListener{
                        override fun onConfirm() {
                            // The flag is updated before the repository call, so the next click
                            // takes the opposite branch whatever the request's outcome.
                            isQuickJoin = false
                            updateQuickJoin(false)
                            ServiceLocator.getService(IWellato::class.java)?.sendEvent("21604","0002","1","0","2")
                            iv_quick_join.setImageResource(
                                com.duowan.voice.videochat.R.drawable.ic_switch_def
                            )
                        }

                    })
                    .setCancelListener(object :CommonDialog.Builder.OnCancelListener{
                        override fun onCancel() {

                        }
                    })
                    .build()
                    .show(activity)
            }else{
                // Turning quick join on takes effect at once, with no confirmation, and updates
                // the flag, the server state and the icon.
                isQuickJoin = true
                updateQuickJoin(true)
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("21604","0002","2","1","2")
                iv_quick_join.setImageResource(
                    com.duowan.voice.videochat.R.drawable.ic_switch_sel
                )
            }
        }
        // Runs on every view creation, before any user action in the dialog.
        RoomConsole.stopLink()

        ServiceLocator.getService(IWellato::class.java)?.sendEvent("56003","0010")
    }

    private fun updateQuickJoin(needOpen:Boolean) {
        // Sends the switch state together with the current ZeusSid.sid; the local flag and icon do
        // not wait for a result.
        ZeusRoomRepository.switchAutoUpMic(needOpen,ZeusSid.sid)
    }

    /**
     * Builds the second tab, for the linked-user page. It is styled the same as the apply tab:
     * grey when unselected, dark when selected, and a 15 dp start margin.
     */
    private fun addInviteTab(){
        val tabItem = TabItem().apply {
            text = getString(R.string.live_invite_room)
            type = 2
            defaultTextColor = ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_3_999999)
            selectedTextColor = ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_19_333333)
            textSize = 18
            params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                marginStart = DimensUtils.dp2px(15f)
            }
        }
        tabAdapter.addTab(tabItem)
    }

    private fun addApplyTab(){
        val tabItem = TabItem().apply {
            text = getString(R.string.room_apply_title)
            type = 2
            defaultTextColor = ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_3_999999)
            selectedTextColor = ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_19_333333)
            textSize = 18
            params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                marginStart = DimensUtils.dp2px(15f)
            }
        }
        tabAdapter.addTab(tabItem)
    }

    /**
     * Returns this so it can be chained after the constructor. The same four values are passed on
     * unchanged to LinkUserListFragment.setParams.
     */
    fun setParams(applyPosition:Int,needPay:Boolean,isAdmin:Boolean,isRoomOwner:Boolean): LinkUserListDialog {
        this.applyPosition = applyPosition
        this.needPay = needPay
        this.isAdmin = isAdmin
        this.isRoomOwner = isRoomOwner
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with a null parent, so the root view's own layout parameters are not resolved
        // against any container.
        return LayoutInflater.from(context).inflate(com.duowan.voice.videochat.R.layout.dialog_link_user_list, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag() = pageName

}
