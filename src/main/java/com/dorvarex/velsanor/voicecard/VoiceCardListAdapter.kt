/*
 * Binds VoiceCardGuide entries into fixed-height cards that show a title and content, with a small
 * icon before the title. The icon depends on viewType, which the owner sets to TYPE_SING or
 * TYPE_SAY. Because convert reads viewType on every bind, changing it affects only items bound
 * afterwards.
 */
package com.dorvarex.velsanor.voicecard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.personal.R
import kotlin.math.min

class VoiceCardListAdapter : BaseQuickAdapter<VelsanorUser.VoiceCardGuide, BaseViewHolder>(R.layout.voice_card_item) {

    companion object {
        const val TYPE_SING = 1
        const val TYPE_SAY = 2
    }

    /**
     * Computed once in init as the smaller of half the screen height and 319dp; for example,
     * 1920px at density 3 gives min(960, 957) = 957px.
     */
    val itemHeight: Int

    /**
     * Read at bind time; any value other than the two constants leaves the title without a new
     * drawable.
     */
    var viewType: Int = TYPE_SING

    init {
        itemHeight = min((DimenUtil.getHeightPixels() * 0.5f).toInt(), DimenUtil.dpToPx(319))
    }

    override fun convert(helper: BaseViewHolder, item: VelsanorUser.VoiceCardGuide?) {
        // A null item binds nothing, leaving the recycled view as it was.
        item?.let {
            val params = helper.itemView.layoutParams
            // Every item gets the same height regardless of how long its text is.
            params.height = itemHeight
            helper.itemView.layoutParams = params

            val voiceCardContent = helper.getView<TypeCompatTextView>(R.id.voice_card_item_content)
            val voiceCardTitle = helper.getView<TypeCompatTextView>(R.id.voice_card_item_title)
            voiceCardTitle?.text = item.title

            if (viewType == TYPE_SING){
                val drawable = ResourceUtil.getDrawable(R.drawable.ic_voice_card_title_sing)
                val xOffset = DimenUtil.dpToPx(5)
                val width = DimenUtil.dipToPx(12f)
                val height = DimenUtil.dipToPx(12f)
                // setCompoundDrawables needs bounds already set. These make a 12dp square shifted
                // left by 5dp; at density 2, if both helpers scale by density, that is (-10, 0,
                // 14, 24). The !! throws if the drawable can't be loaded.
                drawable!!.setBounds(-xOffset, 0, width - xOffset, height)
                voiceCardTitle?.setCompoundDrawables(drawable, null, null, null)
            }else if (viewType == TYPE_SAY){
                val drawable = ResourceUtil.getDrawable(R.drawable.ic_voice_card_say)
                val xOffset = DimenUtil.dpToPx(5)
                val width = DimenUtil.dipToPx(12f)
                val height = DimenUtil.dipToPx(12f)
                // Same bounds as the sing icon, so both icon types sit identically before the
                // title.
                drawable!!.setBounds(-xOffset, 0, width - xOffset, height)
                voiceCardTitle?.setCompoundDrawables(drawable, null, null, null)
            }
            voiceCardContent?.text = item.content
        }
    }
}
