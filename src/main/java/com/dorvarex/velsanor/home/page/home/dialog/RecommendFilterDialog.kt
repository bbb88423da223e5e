/*
 * Bottom sheet for choosing a location condition and a sex filter, with filterType deciding which
 * of them appear and which DatingFilterManager getters and setters are used. onViewCreated
 * highlights the stored values, and each tap only updates the highlight and the pending fields
 * through selectCondition or selectSex. Nothing is saved until confirm, which writes the pending
 * values, posts the mode's Sly event, dismisses and reports. Closing any other way leaves the
 * stored filters unchanged.
 */
package com.dorvarex.velsanor.home.page.home.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.voice.shortvideo.ShortVideoEvent
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.DatingFilterManager
import kotlinx.android.synthetic.main.home_dialog_recommend_filter.*
import app.sly.SlyMessageStub
import service.AxisService
import tv.athena.core.sly.Sly

class RecommendFilterDialog : BaseBottomSheetDialog() {

    /**
     * RECOMMENT shows both the location and sex choices. SHORT_VIDEO shows only the sex choice.
     */
    enum class FilterType(var value: Int) {
        RECOMMENT(1), SHORT_VIDEO(2)
    }

    private val dialogTag = "RecommendFilterDialog"

    /**
     * Read in onViewCreated to set up the rows and again on each confirm click, so it must be
     * assigned before the sheet is shown.
     */
    var filterType: FilterType = FilterType.RECOMMENT
    /**
     * Pending selections, changed by selectCondition and selectSex and written to
     * DatingFilterManager only on confirm. In SHORT_VIDEO mode selectedCondition keeps this
     * default and is never saved.
     */
    private var selectedCondition: Int = DatingFilterManager.ConditionFilter.All.value
    private var selectedSex: Int = DatingFilterManager.DatingSexSelect.OppositeSex.value

    /**
     * 周期2：初始化视图,视图已经可以操作
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside taps and back both close the sheet, and like iv_close they discard the pending
        // selections.
        this.dialog?.setCanceledOnTouchOutside(true)
        this.dialog?.setCancelable(true)
        iv_close.setOnClick {
            dismissAllowingStateLoss()
        }
        if (filterType == FilterType.RECOMMENT) {
            tv_all.setOnClick {
                selectCondition(DatingFilterManager.ConditionFilter.All.value)
            }
            tv_filter_city.setOnClick {
                selectCondition(DatingFilterManager.ConditionFilter.FilterCity.value)
            }
            tv_filter_town.setOnClick {
                selectCondition(DatingFilterManager.ConditionFilter.FilterTown.value)
            }
            // Highlights the stored condition so the sheet opens showing the current setting.
            selectCondition(DatingFilterManager.getConditionFilter())
        }else{
            // Hides the location row in short-video mode, where selectCondition is never called.
            ll_local.setGone()
            tv_local.setGone()
        }

        tv_all_genders.setOnClick {
            selectSex(DatingFilterManager.DatingSexSelect.UnLimited.value)
        }
        tv_opposite_sex.setOnClick {
            selectSex(DatingFilterManager.DatingSexSelect.OppositeSex.value)
        }
        // Each mode has its own stored sex choice, so recommend and short-video filters are kept
        // apart.
        if(filterType == FilterType.RECOMMENT){
            selectSex(DatingFilterManager.getRecommendSexSelect())
        }else if(filterType == FilterType.SHORT_VIDEO){
            selectSex(DatingFilterManager.getShortSexSelect())
        }


        // 确认：保存筛选条件，通知刷新并上报
        tv_sure.setOnClick {
            // Saves first, then posts the mode's Sly event so subscribers can refresh with the new
            // values, then dismisses and reports.
            if(filterType == FilterType.RECOMMENT){
                DatingFilterManager.setConditionFilter(selectedCondition)
                DatingFilterManager.setRecommendSexSelect(selectedSex)
                Sly.post(SlyMessageStub())
                dismissAllowingStateLoss()
                // Values are read back from DatingFilterManager after saving. The condition is
                // sent plus one and the sex minus one, so a stored condition 0 and sex 2 are
                // reported as "1" and "1".
                AxisService.lookup<IWellato>()?.sendEvent("516008",
                    "0002",
                    (DatingFilterManager.getConditionFilter() + 1).toString(),
                    (DatingFilterManager.getRecommendSexSelect() - 1).toString())
            }else if(filterType == FilterType.SHORT_VIDEO){
                DatingFilterManager.setShortSexSelect(selectedSex)
                Sly.post(ShortVideoEvent())
                dismissAllowingStateLoss()
                // Only the sex choice is reported in this mode, also minus one.
                AxisService.lookup<IWellato>()?.sendEvent("16003",
                    "0002",
                    (DatingFilterManager.getShortSexSelect() - 1).toString())
            }

        }
    }

    /**
     * Resets all three condition views to the unselected look, then highlights the one matching
     * filter. A value matching none leaves all three unselected but is still stored as pending.
     */
    private fun selectCondition(filter: Int) {
        tv_all.setBackgroundResource(R.drawable.home_bg_recom_filter_no_select)
        tv_all.setTextColor(Color.parseColor("#333333"))
        tv_filter_city.setBackgroundResource(R.drawable.home_bg_recom_filter_no_select)
        tv_filter_city.setTextColor(Color.parseColor("#333333"))
        tv_filter_town.setBackgroundResource(R.drawable.home_bg_recom_filter_no_select)
        tv_filter_town.setTextColor(Color.parseColor("#333333"))

        if (filter == DatingFilterManager.ConditionFilter.All.value) {
            tv_all.setBackgroundResource(R.drawable.home_bg_recom_filter_select)
            tv_all.setTextColor(Color.parseColor("#8D65FF"))
        } else if (filter == DatingFilterManager.ConditionFilter.FilterCity.value) {
            tv_filter_city.setBackgroundResource(R.drawable.home_bg_recom_filter_select)
            tv_filter_city.setTextColor(Color.parseColor("#8D65FF"))
        } else if (filter == DatingFilterManager.ConditionFilter.FilterTown.value) {
            tv_filter_town.setBackgroundResource(R.drawable.home_bg_recom_filter_select)
            tv_filter_town.setTextColor(Color.parseColor("#8D65FF"))
        }
        selectedCondition = filter
    }

    /**
     * Uses the same reset-then-highlight pattern for the two sex options. A value other than
     * UnLimited or OppositeSex leaves both unselected but is still stored.
     */
    private fun selectSex(filter: Int) {
        tv_all_genders.setBackgroundResource(R.drawable.home_bg_recom_filter_no_select)
        tv_all_genders.setTextColor(Color.parseColor("#333333"))
        tv_opposite_sex.setBackgroundResource(R.drawable.home_bg_recom_filter_no_select)
        tv_opposite_sex.setTextColor(Color.parseColor("#333333"))
        if (filter == DatingFilterManager.DatingSexSelect.UnLimited.value) {
            tv_all_genders.setBackgroundResource(R.drawable.home_bg_recom_filter_select)
            tv_all_genders.setTextColor(Color.parseColor("#8D65FF"))
        } else if (filter == DatingFilterManager.DatingSexSelect.OppositeSex.value) {
            tv_opposite_sex.setBackgroundResource(R.drawable.home_bg_recom_filter_select)
            tv_opposite_sex.setTextColor(Color.parseColor("#8D65FF"))
        }
        selectedSex = filter
    }


    /**
     * 周期1： 填充视图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The synthetic view references used in onViewCreated resolve against the view returned
        // here.
        return LayoutInflater.from(context).inflate(R.layout.home_dialog_recommend_filter, container, false)
    }

    /**
     * 周期3：视图销毁
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 返回弹框标签
     */
    override fun getDialogTag() = dialogTag


}
