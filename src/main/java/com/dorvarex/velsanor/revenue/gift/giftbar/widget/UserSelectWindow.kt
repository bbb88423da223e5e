/*
 * Pops up a list of users backed by SelectUsersAdapter. Picking one dismisses the window first and
 * then forwards the position and user to onClickListener.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.widget.BasePopupWindow
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.giftbar.adapter.SelectUsersAdapter
import com.yy.liveplatform.proto.nano.LpfUser

class UserSelectWindow(context: Context , private val mRevenueCallback: IGiftUIService.IRevenueCallback?, private val onClickListener: ((Int, LpfUser.UserInfo)->Unit)? = null) : BasePopupWindow(context) {

    private var adapter:SelectUsersAdapter? =null
    private var allReadyLoaded=false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_user_select_window, null)
        // contentView must be set before initView runs, because initView finds the list through
        // getContentView().
        contentView =view
        initView()
    }

    fun initData(users: List<LpfUser.UserInfo>?){
        // Only the first non-null, non-empty list is applied, and later lists are ignored even if
        // they differ. Null or empty input leaves allReadyLoaded false, so a later call can still
        // load.
        if(!users.isNullOrEmpty()&&!allReadyLoaded){
            adapter?.setData(users)
            allReadyLoaded=true
        }
    }

    fun initView() {
        getContentView().findViewById<RecyclerView>(R.id.rv_users).addItemDecoration(SimpleDividerItemDecoration())
        adapter = SelectUsersAdapter(context)
        getContentView().findViewById<RecyclerView>(R.id.rv_users).adapter=adapter
        adapter?.setData(ArrayList())
        adapter?.onItemClickListener = { pos, user ->
            dismiss()
            onClickListener?.invoke(pos, user)
        }
    }

    companion object {
        private const val TAG = "UserSelectWindow"
    }
}
