/*
 * Waits until five seconds before the current pricing period ends, then posts a tip announcing the
 * next price. After five more seconds it switches the cost standard and the current fee to the
 * next tier and starts the price animation.
 */
package com.duowan.voice.videochat.revenue

import app.log2.Log2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.getStringById
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import kotlinx.coroutines.delay

suspend fun RevenueSource.assembleNextFeesTips(msg: LpfExtbzPayphone.CostStandardChangedUnicast?) {
    // A null message or null field gives 5 - 5 = 0. 30 seconds left gives a 25 second wait, and 3
    // seconds is raised to 5, giving 0.
    val countDownSeconds = (msg?.current?.secondsLeft?.coerceAtLeast(5) ?: 5) - 5
    Log2.info(TAG, "showTips:$countDownSeconds")
    delay(countDownSeconds * 1000L)
    val nextPeriod = msg?.next?.period ?: 0
    // A period of 60 or more uses the short minute label, while 30 becomes "30s".
    val unitS = if (nextPeriod >= 60) getStringById(com.dorvarex.velsanor.framework.R.string.text_min_short) else "${nextPeriod}s"
    val nextPriceStr = BasicConfig.getAppContext().getString(com.dorvarex.velsanor.framework.R.string.video_price_x, "${msg?.next?.amount ?: 0}", unitS)
    val nextTips = BasicConfig.getAppContext().getString(com.dorvarex.velsanor.framework.R.string.priced_at_x_after_y_s, nextPriceStr, "5")
    Log2.info(TAG, "showTips:${nextTips}")
    nextStageTips.postValue(nextTips)
    delay(5000L)
    updateCostStandard(msg?.next)
    currentFees.getAndSet(msg?.next?.amount ?: 0)
    nextPriceAnimation.postValue(nextPriceStr)
}
