/*
 * Lists intimacy levels in a RecyclerView that does not scroll itself, and opens an award detail
 * dialog when a row's detail button is tapped. The adapter exists only when the view's context is
 * a FragmentActivity. setData stores the response for the click handler and feeds the adapter the
 * current level and the config list.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.vip2.isCurrentUserMale
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.adapter.IntimateLevelAdapter
import com.dorvarex.velsanor.im.ui.dialog.IntimateLevelAwardDetailDialog
import service.AxisService

class IntimateLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int=0) :FrameLayout(context, attrs, defStyleAttr){

    private var mAdapter: IntimateLevelAdapter? = null

    private var data: FindYouPrivilege.QueryIntimateCornerResp? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_intimate_level_list,this)

        // In any other context no adapter is made, so the list stays unbound and setData only
        // keeps the response.
        if (context is FragmentActivity) {
            findViewById<RecyclerView>(R.id.rv_privilegeLevel)?.layoutManager =
                object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    // Returning false turns off the list's own vertical scrolling.
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }

            mAdapter = IntimateLevelAdapter()
            mAdapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener() { adapter, view, position ->
                val data = data
                when(view.id) {
                    R.id.tv_privilege_detail -> {
                        if (data != null) {
                            mAdapter?.getItem(position)?.let {

                                //point
                                val sex = if(isCurrentUserMale()) "1" else "2" //性别: 1-男；2-女
                                AxisService.INSTANCE.getService(IWellato::class.java)?.sendEvent("516012","0001", *arrayOf(sex, it.levelTitle))

                                // The dialog gets the whole response plus the tapped row's level.
                                IntimateLevelAwardDetailDialog().setData(data, it.level).show(context)
                            }
                        }
                    }
                    else -> {}
                }
            }

            findViewById<RecyclerView>(R.id.rv_privilegeLevel)?.adapter = mAdapter
            // The list starts empty until setData supplies the configs.
            mAdapter?.setNewData(arrayListOf<FindYouPrivilege.IntimacyConfig>())
        }
    }

    fun setData(it: FindYouPrivilege.QueryIntimateCornerResp) {
        data = it
        // currentLevel is set before the new list so rows bound by setNewData see the new level; a
        // null configList is passed to setNewData as null.
        mAdapter?.currentLevel = it.currLevel
        mAdapter?.setNewData(it.configList?.toList())
    }


}
