/*
 * Feeds recommended-call entries into a RecyclerView, where each cell shows an avatar, a name, a
 * status tag and one action button. setItems replaces the whole list and refreshes every cell.
 * onBindViewHolder hands each entry's fields to the holder, which sets the texts, the button style
 * and the click handlers. Taps go out through three nullable uid callbacks, and button taps also
 * send a tracking event through IWellato.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import service.AxisService

class ReComCallAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the adapter's own copy of the data: setItems fills it, and binding and getItemCount
     * read it.
     */
    private val items = ArrayList<VelsanorLiveplay.RecommendCallItem>()

    /**
     * The owner sets these callbacks. If one is null, its tap does nothing except send the event
     * for a button tap.
     */
    var onItemClick: ((uid: Long) -> Unit)? = null

    var onChatClick: ((uid: Long) -> Unit)? = null

    var onCallClick: ((uid: Long) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with no parent drops the root's XML layout params, so fixed ones are set here:
        // 72dp wide, full parent height and 7dp margin on each side.
        return ReComCallViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.im_item_session_recom_call, null, false)
        ).apply {
            val itemWidth = ScreenUtils.dpToPx(72)
            val params =
                RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.MATCH_PARENT)
            params.marginStart = ScreenUtils.dpToPx(7)
            params.marginEnd = ScreenUtils.dpToPx(7)
            itemView.layoutParams = params
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(d: ArrayList<VelsanorLiveplay.RecommendCallItem>) {
        items.clear()
        items.addAll(d)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // onCreateViewHolder only creates ReComCallViewHolder, so this check holds for every cell.
        if (viewHolder is ReComCallViewHolder) {
            val item = items[position]
            viewHolder.loadAvatar(item.avatarUrl)
            viewHolder.bindStatus(item.tag)
            viewHolder.bindAction(item.uid, item.action, item.tag)
            viewHolder.setName(item.nickName)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ReComCallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is looked up once, on first use, and then kept for the life of the holder.
         */
        private val avatarIv: CircleImageView by lazy {
            itemView.findViewById(R.id.civ_avatar)
        }

        private val tagTv: TextView by lazy {
            itemView.findViewById(R.id.tv_desc)
        }

        private val clickBnTv: TextView by lazy {
            itemView.findViewById(R.id.bn_call)
        }

        private val nameTv: TextView by lazy {
            itemView.findViewById(R.id.tv_name)
        }

        fun setName(name: String) {
            nameTv.text = name
        }

        /**
         * Tags 1, 2 and 4 get a label; any other tag leaves the text empty.
         */
        private fun getStatusText(item: Int): String {
            return when (item) {
                1 -> getStringById(com.dorvarex.velsanor.framework.R.string.video_chat_talked)
                2 -> getStringById(com.dorvarex.velsanor.framework.R.string.free_ticket)
                4 -> getStringById(com.dorvarex.velsanor.framework.R.string.available)
                else -> ""
            }
        }

        fun bindStatus(i: Int) {
            tagTv.text = getStatusText(i)
        }

        /**
         * action 0 shows the call style and any other value shows the chat style. Handlers are set
         * again on every bind because they capture uid, so a recycled holder never reports the
         * previous entry.
         */
        fun bindAction(uid: Long, action: Int, tag: Int) {
            if (action == 0) {
                clickBnTv.setBackgroundResource(R.drawable.im_bg_call_record_bn_1)
                clickBnTv.text = getStringById(com.dorvarex.velsanor.framework.R.string.call)
                clickBnTv.setTextColor(Color.parseColor("#ffffff"))
                clickBnTv.setOnClick {
                    onCallClick?.invoke(uid)
                    // The last argument is "1" for a call tap; the chat branch sends "0".
                    AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent(
                        "54001",
                        "0001",
                        uid.toString(),
                        eventCode(tag),
                        "1"
                    )
                }
                // In both branches, tapping the whole cell goes to onItemClick.
                itemView.setOnClick {
                    onItemClick?.invoke(uid)
                }
            } else {
                clickBnTv.setBackgroundResource(R.drawable.im_bg_call_record_bn_2)
                clickBnTv.text = getStringById(com.dorvarex.velsanor.framework.R.string.chat)
                clickBnTv.setTextColor(clickBnTv.resources.getColor(com.dorvarex.velsanor.commonresource.R.color.bg_xunni_40_ff6959))
                clickBnTv.setOnClick {
                    onChatClick?.invoke(uid)
                    AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent(
                        "54001",
                        "0001",
                        uid.toString(),
                        eventCode(tag),
                        "0"
                    )
                }
                itemView.setOnClick {
                    onItemClick?.invoke(uid)
                }
            }
        }

        /**
         * Maps the same tags as getStatusText, but tag 4 becomes "3" and any unknown tag becomes
         * "0".
         */
        private fun eventCode(item: Int): String {
            return when (item) {
                1 -> "1"
                2 -> "2"
                4 -> "3"
                else -> "0"
            }
        }

        fun loadAvatar(avatar: String) {
            GlideImageLoader
                .with(itemView.context)
                .load(avatar)
                .into(avatarIv)
        }
    }
}
