/*
 * Shows a BannerItem row, item type 3, as a card image whose height comes from the screen width
 * and a fixed ratio; a tap goes through setOnClickWithNetworkCheck and hands the item's skipUrl to
 * the IUriService found through ServiceLocator.
 */
package com.dorvarex.velsanor.dynamic.adapter

import android.widget.ImageView
import androidx.cardview.widget.CardView
import banner.BannerItem
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.ServiceLocator

class PositiveEnergyHolder : SimpleItemHolder<BannerItem>() {

    /**
     * Card height is the usable width divided by this ratio.
     */
    private val aspectRatio = 4.7826085f  //横幅比例

    override fun layoutId(): Int {
        return R.layout.dynamic_item_positive_energy
    }

    override fun itemType(): Int {
        return 3
    }

    override fun bindItem2(item: ItemHelper, data: BannerItem, list: List<Any>?) {
        val imageView = item.getView<ImageView>(R.id.iv_positive_energy)
        val cardView = item.getView<CardView>(R.id.cd_positive_energy)
        // The width drops 32dp first; for example, on a 1080px screen where dpToPx(32) returns 96,
        // height is (1080 - 96) / 4.7826085 ≈ 205.7px.
        val height = (ScreenUtils.realWidth - ScreenUtils.dpToPx(32)) / aspectRatio
        RecyclerUtils.setAspectHeight(cardView, height)
        // The load size uses the height truncated to Int, but the width is getWidthPixels rather
        // than the reduced card width.
        GlideUtilsKt.loadImage(imageView, data.info.imageUrl, ScreenUtils.getWidthPixels(), height.toInt())

        cardView.setOnClickWithNetworkCheck {
            // If ServiceLocator returns no IUriService, the tap does nothing.
            ServiceLocator.get(IUriService::class.java)?.handlerUriWithParam(data.info.skipUrl)
        }
    }
}
