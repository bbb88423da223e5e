/*
 * Shows a grid of gift-wall entries for the user id passed as ARGS_UID, topped by a sticky header
 * that swaps between two header views. initView wires the back button, the sticky decoration and
 * container, a four-column grid and the adapter, then observes the view model's live data before
 * calling loadGifts. Each GiftWallData it receives replaces the adapter's list and updates the
 * header count and which header is shown. The sticky callback and vmCallback both read the
 * adapter's list, so header switching depends on setNewData having run.
 */
package com.dorvarex.velsanor.profile.giftwall

import com.dorvarex.velsanor.framework.widget.StickyHeadContainer
import com.dorvarex.velsanor.framework.widget.StickyItemDecoration
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.personal.R

class GiftWallActivity : BaseActivity() {
    private var viewModel: GiftWallViewModel? = null
    private var adapter: GiftWallAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_profile_activity_gift_wall)
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { finish() }
        // Defaults to 0 when the extra is absent, and the value is passed to loadGifts unchanged.
        val uid = intent.getLongExtra(ARGS_UID, 0)
        viewModel = ViewModelProviders.of(this@GiftWallActivity).get(GiftWallViewModel::class.java)
        adapter = GiftWallAdapter(null)
        // The decoration and the container share the shc_header view, and ITEM_TYPE_HEADER tells
        // the decoration which rows count as headers.
        val itemDecoration = StickyItemDecoration(findViewById(R.id.shc_header), GiftWallAdapter.ITEM_TYPE_HEADER)
        findViewById<RecyclerView>(R.id.rlv_list).addItemDecoration(itemDecoration)
        findViewById<StickyHeadContainer>(R.id.shc_header).setDataCallback(object : StickyHeadContainer.DataCallback {
            override fun onDataChange(position: Int) {
                if (adapter != null) {
                    // Runs when the pinned header changes. The size check skips a list that has
                    // not been set yet and any position past its end.
                    if (adapter?.data != null && adapter!!.data!!.size > position) {
                        // The row at this position is cast to GiftWallTitleItem. When its
                        // isLightened flag is true, header1 is shown; otherwise header2 is shown.
                        if ((adapter!!.data!![position] as GiftWallTitleItem).isLightened) {
                            // 切换类型
                            findViewById<View>(R.id.header1).visibility = View.VISIBLE
                            findViewById<View>(R.id.header2).visibility = View.GONE
                        } else {
                            findViewById<View>(R.id.header1).visibility = View.GONE
                            findViewById<View>(R.id.header2).visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        val layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rlv_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rlv_list).adapter = adapter
        viewModel?.getLiveData()?.observe(this@GiftWallActivity, Observer{it -> vmCallback(it) })
        viewModel?.loadGifts(uid)
    }

    private fun vmCallback(giftWallData: GiftWallViewModel.GiftWallData) {
        adapter?.setNewData(giftWallData.allList)
        findViewById<View>(R.id.header1).findViewById<TypeCompatTextView>(R.id.tv_header_tips).typeface = TypefaceUtil.getTypeface(2)
        val tvHeaderTips = findViewById<View>(R.id.header1).findViewById<TextView>(R.id.tv_header_tips)
        // The string receives the lightened count and the total. For example, 3 lightened and 5
        // unlightened entries give 3 and 8.
        tvHeaderTips.text = String.format(getString(com.dorvarex.velsanor.framework.R.string.gift_wall_header), giftWallData.lightenList.size, giftWallData.lightenList.size + giftWallData.unLightenList.size)
        // When neither list is empty, both branches are skipped, and the headers stay as the
        // layout or the sticky callback last left them.
        if (giftWallData.lightenList.isEmpty()) {
            findViewById<View>(R.id.header1).visibility = View.GONE
            findViewById<View>(R.id.header2).visibility = View.VISIBLE
        } else if (giftWallData.unLightenList.isEmpty()) {
            findViewById<View>(R.id.header1).visibility = View.VISIBLE
            findViewById<View>(R.id.header2).visibility = View.GONE
        }
    }

    companion object {
        private const val ARGS_UID = "ARGS_UID"
    }
}
