/*
 * Shows home ad entries in a horizontally scrolling RecyclerView backed by one HomeBarAdAdapter
 * created with the view. The constructor wires the click handler, layout manager and adapter.
 * setData fills the adapter and toggles visibility, and the other methods send targeted refreshes
 * or text updates to that same adapter.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.dorvarex.velsanor.framework.kt.FragmentVisibleHint
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IGroupChatService
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.ServiceLocator

class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private val homeBarAdAdapter = HomeBarAdAdapter()
    private val TAG = "AdBannerView"

    init {
        // An item of type 2 opens the square screen and reports event 515003, whose last argument
        // is "1" for a male user and "2" otherwise. Any other type is routed by its jumpUrl
        // through IUriService. Every click, on either branch, then reports 51003 with the item's
        // id. A missing service is skipped through the safe calls.
        homeBarAdAdapter.onItemClickListener = {
            if (it.type == 2) {
                ServiceLocator.getService(IGroupChatService::class.java)
                    ?.toSquareActivity(context)

                ServiceLocator.getService(IWellato::class.java)?.sendEvent("515003",
                    "0001", "1", if (isCurrentUserMale()) "1" else "2")
            }else{
                ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(it.jumpUrl)
            }

            ServiceLocator.getService(IWellato::class.java)?.sendEvent("51003", "0001", it.id.toString())
        }
        layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        adapter = homeBarAdAdapter
    }

    fun setData(data: MutableList<HomeBarAdAdapter.Companion.HomeAdAdapterData>) {
        homeBarAdAdapter.setDatas(data)
        // An empty list hides the view entirely instead of leaving an empty strip.
        if (data.isNotEmpty()) {
            setVisible()
        } else {
            setGone()
        }
    }

    fun setUserVisibleHint(isUserVisibleHint: Boolean) {
        // Both ends fall back to 0 when the layout manager is not a LinearLayoutManager.
        val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val last = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        for (index in first..last) {
            // Passing the hint as a payload sends it to onBindViewHolder for on-screen rows only;
            // rows bound later are not told.
            homeBarAdAdapter.notifyItemChanged(index, FragmentVisibleHint(isUserVisibleHint))
        }
    }

    fun updateFreeVideoVoucher() {
        if (homeBarAdAdapter.adDatas != null) {
            for (index in 0 until homeBarAdAdapter.adDatas.size) {
                val uri = homeBarAdAdapter.adDatas.get(index).jumpUrl
                // Rows whose jumpUrl equals IUriService's videoMatchNewValue are rebound. The
                // service is looked up again for each row.
                if (uri == ServiceLocator.getService(IUriService::class.java)?.videoMatchNewValue) {
                    Log2.info(TAG, "updateFreeVideoVoucher $index")
                    homeBarAdAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    fun currentAdData(): MutableList<HomeBarAdAdapter.Companion.HomeAdAdapterData>{
        return homeBarAdAdapter.adDatas
    }

    fun updatePreMaskedDesc(desc: String){
        homeBarAdAdapter.updatePreMaskedDesc(desc)
    }
}
