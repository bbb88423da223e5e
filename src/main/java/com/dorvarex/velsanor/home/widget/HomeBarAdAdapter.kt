/*
 * Shows a row of ad tiles backed by a list of HomeAdAdapterData, each tile sized from a
 * width/height scale in the page config. The tile size is computed once and cached in the
 * companion object. applyAdHeight both fills that cache and sets the RecyclerView's height, so it
 * must run before any view holder is created. A full bind shows either an explanation text (type
 * 1) or a free-experience badge (other types). A payload bind with FragmentVisibleHint starts or
 * stops every SVGA animation inside the tile.
 */
package com.dorvarex.velsanor.home.widget

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.util.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.kt.FragmentVisibleHint
import com.dorvarex.velsanor.framework.kt.collectLeafViews
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.widget.HomeBarAdAdapter.Companion.HomeAdAdapterData
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.opensource.svgaplayer.SVGAImageView
import service.ServiceLocator

class HomeBarAdAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TAG = "HomeBarAdAdapter"

        /**
         * -1 marks the size as not yet computed; nothing shown resets it, so the first computed
         * size is kept for the rest of the process.
         */
        private var itemWidth = -1
        private var itemHeight = -1

        fun updateItemSize() {
            // Example: width 1080px, 48dp = 144px at 3x density, wh 1.5 gives (1080-144)/3 = 312
            // wide and 312/1.5 = 208 tall. A wh below 1 (taller tiles) subtracts 108dp instead, so
            // the three tiles come out narrower.
            if(itemWidth == -1 || itemHeight == -1) {
                val wh = DataConfigManager.getPageConfigOrDefault().home.home_bannerWHScale
                Logger2.info(TAG, "get ad wh scale: $wh")
                if(wh >= 1) {
                    itemWidth = (DimenUtil.getRealWidth() - DimenUtil.dpToPx(48)) / 3
                    itemHeight = (itemWidth / wh).toInt()
                } else {
                    itemWidth = (DimenUtil.getRealWidth() - DimenUtil.dpToPx(108)) / 3
                    itemHeight = (itemWidth / wh).toInt()
                }
            }
        }

        fun applyAdHeight(view: RecyclerView) {
            updateItemSize()
            // The list is made 6dp taller than a single tile.
            val height = itemHeight + DimenUtil.dpToPx(6)
            val lp = view.layoutParams
            lp.height = height
            view.layoutParams = lp
        }

        data class HomeAdAdapterData(
            var name: String,
            var imageUrl: String, var jumpUrl: String, var id: Long, var type: Int,
            var extraInfo: String
        ) {
            companion object {
                fun fromDetail(data: VelsanorLiveplay.GameplayAndActivityDetail): HomeAdAdapterData {
                    return HomeAdAdapterData(
                        name = data.name,
                        imageUrl = data.imageUrl,
                        jumpUrl = data.jumpUrl,
                        id = data.id,
                        type = data.type,
                        extraInfo = ""
                    )
                }
            }
        }
    }

    val adDatas = ArrayList<HomeAdAdapterData>()
    var onItemClickListener: ((HomeAdAdapterData) -> Unit)? = null

    override fun getItemCount(): Int {
        return adDatas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With a null parent, the root's layout_ attributes in the XML are not applied, so the
        // item's size comes only from setItemSize on the image.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_item_home_bar_ad, null, false)
        // Reads the cached size, which is still -1 unless updateItemSize has run through
        // applyAdHeight.
        RecyclerUtils.setItemSize(view.findViewById(R.id.iv_ad), itemWidth, itemHeight)
        return HomeBarAdViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = adDatas[position]
        Logger2.error(TAG, item.jumpUrl)
        if (holder is HomeBarAdViewHolder) {
            holder.setAdLogo(item.imageUrl)

            // Each branch hides the other branch's view, so a recycled holder never keeps a badge
            // or text from its previous item.
            if(item.type == 1) {
                holder.setAdExplain(item.extraInfo)
            } else {
                holder.setFreeExperienceVisible(item.jumpUrl == ServiceLocator.getService(IUriService::class.java)?.videoMatchNewValue)
            }
        }
        // The listener is read at click time, so one assigned after binding still takes effect.
        holder.itemView.setOnClick {
            onItemClickListener?.invoke(item)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDatas(datas: List<HomeAdAdapterData>) {
        // Copies the given elements into the adapter's own list and redraws everything.
        adDatas.clear()
        adDatas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * setDatas sets no descriptions of its own (fromDetail leaves extraInfo empty), so this has to
     * be called after it. If no item has type 1, the description is dropped and not kept.
     */
    fun updatePreMaskedDesc(desc: String) {
        Logger2.info(TAG, "updatePreMaskedDesc desc $desc.")
        // Only the first item of type 1 takes the description.
        for ((i, data) in adDatas.withIndex()) {
            if(data.type == 1) {
                adDatas[i].extraInfo = desc
                notifyItemChanged(i)
                break
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base implementation forwards to the two-argument onBindViewHolder, so a full bind
        // runs before the payloads are handled.
        super.onBindViewHolder(holder, position, payloads)

        //开始结束动画。
        payloads.forEach {
            if (it is FragmentVisibleHint) {
                (holder.itemView as? ViewGroup)?.collectLeafViews()?.forEach { view ->
                    if (view is SVGAImageView) {
                        if (it.visible) {
                            view.startAnimation()
                        } else {
                            view.stopAnimation()
                        }
                    }
                }
            }
        }
    }

    inner class HomeBarAdViewHolder(v: View): RecyclerView.ViewHolder(v) {
        /**
         * Each view is looked up once per holder on first use and then reused.
         */
        private val adIv by lazy {
             itemView.findViewById<HomeAdView>(R.id.iv_ad)
        }

        private val ivFreeExperience by lazy {
            itemView.findViewById<ImageView>(R.id.iv_free_experience)
        }

        private val ivAdExplain by lazy {
            itemView.findViewById<TextView>(R.id.iv_ad_explain_text)
        }

        fun setFreeExperienceVisible(visible: Boolean) {
            ivFreeExperience?.let {
                if (visible) {
                    // The voucher value is read once at bind time, so the badge does not update
                    // when the flow changes later.
                    it.isVisible = !TextUtils.isEmpty(FreeVideoVoucher.getVoucherDurationValidFlow().value?.freeTimeText)
                } else {
                    it.setGone()
                }
            }
            ivAdExplain?.setGone()
        }

        fun setAdExplain(explain: String) {
            ivFreeExperience?.setGone()
            // An empty explanation hides the text view rather than showing it blank.
            if (TextUtils.isEmpty(explain)) {
                ivAdExplain?.setGone()
            } else {
                ivAdExplain?.setVisible()
                ivAdExplain.text = explain
            }
        }

        fun setAdLogo(logo: String) {
            adIv.setSrc(logo)
        }
    }
}
