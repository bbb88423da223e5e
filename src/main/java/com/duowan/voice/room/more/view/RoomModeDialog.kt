/*
 * Shows a bottom sheet where the user picks a room type from a row of tabs and confirms the choice
 * through a listener. Callers pass the current type and the offered types with setData, and a
 * listener with setOnConfirmListener, before the view is created. onViewCreated reads roomTypes
 * and dismisses the dialog when that list is empty; otherwise setupViews wires the confirm button
 * and initTabs builds one cached TabItem per type through getTab and createTab. Tab callbacks map
 * a position back to a type with getRoomType and store it in selectedRoomType, which the confirm
 * button hands to the listener.
 */
package com.duowan.voice.room.more.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.tab.TabAdapter
import com.dorvarex.velsanor.framework.widget.tab.TabContainer
import com.dorvarex.velsanor.framework.widget.tab.TabItem
import app.log2.Log2
import tv.athena.live.utils.DimensUtils
import tv.athena.util.AppContext

class RoomModeDialog : BaseDialog() {
    interface RoomModeClickListener {
        fun onConfirmClick(roomType: Int)
    }

    val logTag = "RoomModeDialog"
    private var clickListener: RoomModeClickListener? = null

    /**
     * Current room type given by setData, 21 until then; initTabs preselects the tab whose type
     * equals it.
     */
    private var liveBzType = 21

    /**
     * Type sent to the listener on confirm, overwritten by tab select and click callbacks.
     */
    private var selectedRoomType = liveBzType

    /**
     * Types offered as tabs, in order. setData replaces it only with a non-null list, and an empty
     * list stops the dialog from showing.
     */
    private var roomTypes: List<Int> = ArrayList()

    private var adapter: TabAdapter? = null

    /**
     * Tabs are built lazily by getTab and cached here, so repeated types reuse one instance and
     * getRoomType can tell tabs apart by comparing against these fields.
     */
    private var sevenTab: TabItem? = null
    private var fiveTab: TabItem? = null
    private var videoTab: TabItem? = null

    override fun getDialogTag(): String = logTag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.framework.R.style.UserCardBottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Clears the window's default background so only the inflated layout is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.apply {
            setCanceledOnTouchOutside(true)
            if (window != null) {
                window!!.attributes.windowAnimations = com.dorvarex.velsanor.commonresource.R.style.DialogAnimation
            }
        }
        // Inflated with a null parent, so the size and position come from the window settings made
        // in onStart.
        return inflater.inflate(R.layout.dialog_room_mode, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping the listener means a confirm after dismissal does nothing.
        clickListener = null
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the window exists, making the dialog span the full width at the
        // bottom and as tall as its content.
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list means no types were supplied, so the dialog closes itself; the state-loss
        // variant lets this run even after state is saved.
        if (roomTypes.isEmpty()) {
            Log2.info(logTag, "roomTypes is empty return")
            dismissAllowingStateLoss()
            return
        }

        setupViews()
    }

    private fun createTab(type: Int): TabItem {
        return TabItem().apply {
            this.type = 3

            // 角标
            rightTopBadgeDrawable = ContextCompat.getDrawable(
                AppContext.getContext(),
                R.drawable.icon_type_selected
            )

            // Five-seat resources are the defaults, so type 21 and any type other than 20 and 22
            // get the five-seat icon and name.
            var selectedIcon = R.drawable.icon_type_5_selected_big
            var defaultIcon = R.drawable.icon_type_5_big
            var textId = com.dorvarex.velsanor.framework.R.string.room_type_five_video_name
            when (type) {
                20 -> {
                    selectedIcon = R.drawable.icon_type_7_selected_big
                    defaultIcon = R.drawable.icon_type_7_big
                    textId = com.dorvarex.velsanor.framework.R.string.room_type_seven_video_name
                }

                22 -> {
                    selectedIcon = R.drawable.icon_type_ktv_selected_big
                    defaultIcon = R.drawable.icon_type_ktv_big
                    textId = com.dorvarex.velsanor.framework.R.string.room_type_ktv_name
                }
            }

            // set selected icon
            selectedDrawable = ContextCompat.getDrawable(requireContext(), selectedIcon)
            // set default icon
            defaultDrawable = ContextCompat.getDrawable(requireContext(), defaultIcon)

            drawableSize = DimenUtil.dpToPx(72)
            drawableBottomMargin = DimenUtil.dpToPx(14)

            params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = DimensUtils.dp2px(16f)
                marginEnd = DimensUtils.dp2px(16f)
            }

            // set text
            text = AppContextHolder.getString(textId)
            textSize = 14
            // Same colour in both states, so selection shows only through the icon and the badge.
            defaultTextColor = ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_19_333333)
            selectedTextColor = ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_19_333333)
        }
    }

    private fun initTabs() {
        Log2.info(logTag, "initTab")
        adapter = TabAdapter()
        requireView().findViewById<TabContainer>(R.id.tabContainer).setAdpater(adapter)

        var selectedPosition = 0

        val tabs = mutableListOf<TabItem>()
        // Each type gets its cached tab; for example, roomTypes [20, 21, 20] puts the seven-seat
        // tab at positions 0 and 2.
        roomTypes.forEach {
            tabs.add(getTab(it))
        }
        // The last index matching liveBzType wins: with liveBzType 21 and [20, 21] the position is
        // 1, and with no match it stays 0.
        roomTypes.forEachIndexed { index, type ->
            if (liveBzType == type) {
                selectedPosition = index
            }
        }

        // Without any configured room type, offer five-seat, seven-seat and KTV
        if (tabs.isEmpty()) {
            tabs.addAll(
                mutableListOf(
                    getTab(21),
                    getTab(20),
                    getTab(22),
                )
            )
        }

        adapter?.setItems(tabs)
        requireView().findViewById<TabContainer>(R.id.tabContainer).setOnItemClickListener(object : TabContainer.OnItemListener {
            override fun onTabSelect(position: Int, byUser: Boolean) {
                Log2.info(logTag, "onTabSelect,pos:$position")
                // Select and click only update the pending choice; nothing reaches the listener
                // until confirm.
                selectedRoomType = getRoomType(position)
            }

            override fun onTabDoubleClick(position: Int) {
            }

            override fun onTabClick(position: Int) {
                Log2.info(logTag, "onTabClick pos$position")
                selectedRoomType = getRoomType(position)
            }
        })
        Log2.info(logTag, "selectedPosition $selectedPosition")
        // Highlights the current type's tab after the items and the listener are in place.
        requireView().findViewById<TabContainer>(R.id.tabContainer).setSelectTab(selectedPosition)
    }

    /**
     * Must run before the view is created, because onViewCreated and initTabs read the stored
     * values.
     */
    fun setData(liveBzType: Int, roomTypes: List<Int>?) {
        Log2.info(logTag, "setData liveBzType:$liveBzType roomTypes:$roomTypes")
        this.liveBzType = liveBzType
        selectedRoomType = selectedRoomType
        if(roomTypes != null) {
            this.roomTypes = roomTypes
        }
    }

    private fun getTab(type: Int): TabItem {
        return when (type) {
            // seven-seat room
            20 -> {
                if (sevenTab == null) {
                    sevenTab = createTab(type)
                }
                sevenTab!!
            }
            // five-seat room
            21 -> {
                if (fiveTab == null) {
                    fiveTab = createTab(type)
                }
                fiveTab!!
            }
            // KTV room
            22 -> {
                if (videoTab == null) {
                    videoTab = createTab(type)
                }
                videoTab!!
            }
            else -> {
                // Unknown types fall back to the five-seat tab, so a type of 99 shows and reports
                // as 21.
                if (fiveTab == null) {
                    fiveTab = createTab(21)
                }
                fiveTab!!
            }
        }
    }

    private fun getRoomType(position: Int): Int {
        // Compares the tab at the position with the cached fields; an unmatched item, or a missing
        // adapter, reports 21.
        val tabItem = adapter?.getItem(position)
        return when (tabItem) {
            fiveTab -> {
                21
            }
            sevenTab -> {
                20
            }
            videoTab -> {
                22
            }
            else -> {
                21
            }
        }
    }

    private fun setupViews() {
        // 设置确认按钮点击事件
        requireView().findViewById<Button>(R.id.btn_confirm)?.setOnClickListener {
            clickListener?.onConfirmClick(selectedRoomType)
        }

        initTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the dialog so calls can be chained; passing null removes the listener.
     */
    fun setOnConfirmListener(listener: RoomModeClickListener?): RoomModeDialog {
        clickListener = listener
        return this
    }
}
