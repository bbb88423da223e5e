/*
 * Shows a price tip bubble above a view through one PriceTipDialog held in tipDialog. showTip
 * creates or reuses it and places it; showFirstTip waits, then checks visibility, screen position,
 * a data source flag and a stored preference before calling showTip. The dismiss listener clears
 * tipDialog, so the next show builds a new popup.
 */
package com.duowan.voice.videochat.revenue.pop

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.revenue.IRevenueDS
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log2.Log2
import prefs.CommonPreferences
import tv.athena.live.utils.DimensUtils

class PriceTipsManager {

    private val logTag = "PriceTipsManager"
    private var tipDialog: PriceTipDialog? = null

    private val firstTipsKey = "pricePopFirstTipsKey"

    fun showTip(view: View?, content: String) {
        if (view == null) {
            return
        }
        try {
            if (tipDialog == null) {
                tipDialog = PriceTipDialog(view.context)
            }
            val dialog = tipDialog ?: return
            dialog.setText(content)
            // A popup that is already showing only gets its new text and is not moved.
            if (dialog.isShowing) {
                return
            }
            dialog.showMeasure()
            dialog.setOnDismissListener {
                tipDialog = null
            }

            // Uses the height measured by showMeasure: with a 100px view and a 60px popup the y
            // offset is -170, so the popup's bottom sits 10px above the view's top.
            dialog.showAsDropDown(
                view,
                -(DimensUtils.dp2px(10)), -(view.height + 10 + dialog.contentView.measuredHeight)
            )
        } catch (e: Throwable) {
            Log2.errorWithThrowable(logTag, "show pop err", e)
        }
    }

    fun showFirstTip(
        lifecycleScope: LifecycleCoroutineScope,
        view: View?,
        content: String,
        delayMs: Long = 3000
    ) {
        lifecycleScope.launch {
            // A zero delay is raised to 1 ms.
            var delayTime: Long = if(delayMs == 0L) 1 else delayMs
            delay(delayTime)
            if (view?.visibility != View.VISIBLE) {
                // 当前view没有展示的话，不展示泡泡
                return@launch
            }
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            if (location[0] == 0 && location[1] == 0) {
                // 当前view不在屏幕内，不展示泡泡
                return@launch
            }
            val dataSource = DataSourceManager.getDataSource(IRevenueDS::class.java)
            if (dataSource?.pricePopFirstTips() == false) {
                // 不需要首次价格提示，不展示
                return@launch
            }
            // The preference defaults to true and is set to false before showTip runs, so later
            // calls stop here even if showing fails.
            if (CommonPreferences.getOrCreate()?.getBoolean(firstTipsKey, true) == false) {
                // App内已经展示过，不展示弹窗
                return@launch
            }

            // 改变展示状态
            CommonPreferences.getOrCreate()?.putBoolean(firstTipsKey, false)
            showTip(view, content)
        }
    }

    fun updatePosition(x: Int, y: Int) {
        "updatePricePop:$x $y"
        // A width and height of -1 keep the current size and only move the popup.
        tipDialog?.update(x, y, -1, -1)
    }

    fun dismissTip() {
        tipDialog?.dismiss()
    }

    fun isTipShowing(): Boolean {
        return tipDialog?.isShowing == true
    }
}
