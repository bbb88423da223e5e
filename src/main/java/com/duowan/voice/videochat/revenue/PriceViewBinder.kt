/*
 * Fills a price widget with the current fee range and, for staged pricing, opens a tiered price
 * popup when its right-hand icon is tapped. The click goes to onPriceIconClick, which finds the
 * stage matching the current amount, shows the popup through showQualeRex and reports a statistics
 * event carrying the widget's tag.
 */
package com.duowan.voice.videochat.revenue

import android.content.Context
import android.view.View
import com.duowan.voice.videochat.model.VideoChatVM
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.QualeRexDialog
import com.dorvarex.velsanor.commonresource.widget.PriceDisplayView
import com.dorvarex.velsanor.framework.funcshield.ShieldImageView
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator
import app.qualerex.QualeRexData
import tv.athena.live.utils.DimensUtils

class PriceViewBinder {
    fun showQualeRex(v: View, context: Context, price: QualeRexData, index: Int) {
        // Only a non-null empty list returns early; a null list still opens the popup, with an
        // empty list.
        if (price.list?.isEmpty() == true) {
            return
        }
        val pop = QualeRexDialog(
            context,
            R.layout.layout_1v1_tiered_fees_pop_right
        )
        pop.setData(index, price.title, price.list ?: emptyList())
        // The offsets put the popup to the right of the anchor and 42dp above its bottom edge.
        pop.showAsDropDown(v, v.width, -(DimensUtils.dp2px(42)))
    }

    fun bindPriceView(
        priceView: PriceDisplayView?,
        currentFee: Int,
        minFee: Int,
        maxFee: Int,
        price: QualeRexData,
        currentAmount: () -> Int,
        activityViewModel: VideoChatVM,

        ) {
        priceView?.setPrice(currentFee, minFee, maxFee)
        // A zero fee switches the widget to its free display after the range has been set.
        if (currentFee == 0) {
            priceView?.showFree()
        }

        val imageView = priceView?.findViewById<ShieldImageView>(R.id.imv_right)
        if (!price.isStaged) {
            imageView.setGone()
        }
        activityViewModel.showPriceTips(imageView)

        imageView?.setOnClickListener {
            onPriceIconClick(price, priceView, currentAmount, it)
        }
    }

    companion object {
        private fun onPriceIconClick(
            price: QualeRexData,
            priceView: PriceDisplayView?,
            currentAmount: () -> Int,
            it: View
        ) {
            // currentAmount is read at click time; with no matching stage indexOfFirst gives -1,
            // which coerceAtLeast turns into 0, the first stage.
            val currentIndex =
                price.stages.indexOfFirst { it.amount == currentAmount() }
            val view = PriceViewBinder()
            view.showQualeRex(
                it,
                it.context,
                price,
                currentIndex.coerceAtLeast(0)
            )

            ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
                "15010", "2001",
                priceView?.tag?.toString() ?: "",
                StatisticHelper.statusCode.toString(),
            )
        }
    }
}
