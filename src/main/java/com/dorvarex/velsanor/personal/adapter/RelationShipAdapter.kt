/*
 * Adapts a list of FollowUserItem rows for one relationship screen, choosing the row layout and
 * view holder from the two constructor values. A relationshipType of 1 picks following, followers
 * or friends by relationshipStatus 1, 2 or 3, and type 2 picks the block list whatever the status.
 * Each holder is given this adapter, through which it can reach the listener stored by
 * setOnOperateListener. removeItem lets a caller drop a single row after an action changes that
 * relationship.
 */
package com.dorvarex.velsanor.personal.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.mine.FollowUserItem
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewholder.BlockListViewHolder
import com.dorvarex.velsanor.personal.viewholder.FollowersViewHolder
import com.dorvarex.velsanor.personal.viewholder.FollowingViewHolder
import com.dorvarex.velsanor.personal.viewholder.FriendsViewHolder

/**
 * Both values are fixed at construction; an unsupported pair is not rejected here but throws once
 * the first row is created.
 */
class RelationShipAdapter(val relationshipType: Int, val relationshipStatus: Int) : BaseRecycleAdapter<FollowUserItem>() {

    private var operateListener: OnOperateListener? = null

    /**
     * Every callback but toProfile also receives the row position.
     */
    interface OnOperateListener {
        fun follow(position: Int, userInfo: VelsanorUser.UserInfo)

        fun unFollow(position: Int, userInfo: VelsanorUser.UserInfo)

        fun block(position: Int, userInfo: VelsanorUser.UserInfo)

        fun unBlock(position: Int, userInfo: VelsanorUser.UserInfo)

        fun toProfile(userInfo: VelsanorUser.UserInfo)
    }

    fun setOnOperateListener(listener: OnOperateListener?) {
        operateListener = listener
    }

    fun getOnOperateListener(): OnOperateListener? {
        return operateListener
    }

    /**
     * viewType is ignored, so every row of one adapter uses the same layout; for example, type 1
     * with status 2 always inflates personal_item_followers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (relationshipType) {
            // follow relationships
            1 -> {
                when (relationshipStatus) {
                    // following
                    1 -> {
                        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.personal_item_following, parent, false)
                        FollowingViewHolder(itemView, this)
                    }
                    // followers
                    2 -> {
                        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.personal_item_followers, parent, false)
                        FollowersViewHolder(itemView, this)
                    }
                    // friends
                    3 -> {
                        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.personal_item_friends, parent, false)
                        FriendsViewHolder(itemView, this)
                    }
                    else -> throw IllegalArgumentException("unknown relationship $relationshipType/$relationshipStatus")
                }
            }
            // block list
            2 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.personal_item_blocklist, parent, false)
                BlockListViewHolder(itemView, this)
            }
            else -> throw IllegalArgumentException("unknown relationship $relationshipType/$relationshipStatus")
        }
    }

    /** Takes [item] out of the list, e.g. a user just blocked from a follow list. */
    fun removeItem(item: FollowUserItem) {
        // indexOf compares by equals and finds only the first match; an item that is not in the
        // list gives -1, and nothing changes.
        val index = dataList.indexOf(item)
        if (index >= 0) {
            dataList.removeAt(index)
            // Notifying only the removed index lets RecyclerView animate that one row and shift
            // the rest without rebinding the whole list.
            notifyItemRemoved(index)
        }
    }
}
