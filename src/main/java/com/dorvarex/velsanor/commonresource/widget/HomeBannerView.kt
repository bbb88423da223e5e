/*
 * Builds a paging banner of VelsanorLiveplay.Banner items inside this frame, with its height set
 * by the width left after the horizontal margins, and sends clicks and page exposure to services.
 * Each initBanner call creates a new ConvenientBanner that replaces any earlier one, and wires the
 * banner's clicks to onBannerClick and its page changes to exposure reporting. onBannerClick
 * checks the network, adds ori=2 to web links, passes the link to the URI service and sends a
 * click event. reportMap stays with the instance across initBanner calls, so each banner index is
 * reported as shown at most once per view.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.banner.CBViewHolderCreator
import com.dorvarex.velsanor.framework.widget.banner.ConvenientBanner
import com.dorvarex.velsanor.framework.widget.banner.Holder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.schemalaunch.IUriService
import java.net.URLDecoder
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import tv.athena.util.common.SizeUtils

class HomeBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "HomeBannerView"
        const val WEB_PREFIX = "funmet://web/h5?url="

        /**
         * Static, so it works with any list. index must be inside bannerList, and an out-of-range
         * index or any other error propagates to the caller. When offline, only a toast is shown
         * and no link or event is sent.
         */
        fun onBannerClick(bannerList: List<VelsanorLiveplay.Banner>, section: Int, index: Int) {
            try {
                if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                    ToastUtil.showToastRes(R.string.network_error)
                    return
                }
                var link = bannerList[index].skipUrl
                Log2.info(TAG, "click index $index,link = $link")
                if (link.startsWith(WEB_PREFIX)) {
                    var url = link.substring(WEB_PREFIX.length)
                    url = URLDecoder.decode(url, "UTF-8")
                    val appendix = if (url.contains("?")) "&ori=2" else "?ori=2"
                    link = WEB_PREFIX + url + appendix
                }
                ServiceLocator.serviceOrNull(IUriService::class.java)?.handlerUriWithParam(link)
                val idPart = bannerList[index]?.id?.toString()
                // The click event carries the section and the banner id, or an empty string when
                // there is no id.
                ServiceLocator.serviceOrNull(IWellato::class.java)?.sendEvent("20901", "0002", section.toString(), idPart ?: "")
            } catch (e:Throwable) {
                throw e
            }
        }

        private fun createPageHolder(): Holder<VelsanorLiveplay.Banner> {
            return BannerImageHolder2()
        }
    }

    /**
     * Keys are list indices already reported as shown; a missing key means the index has not been
     * reported yet.
     */
    internal val reportMap = mutableMapOf<Int, Boolean>()
    /**
     * Both initBanner and onMeasure read this value, so a new value must be set before initBanner
     * to change the banner's margins.
     */
    private var mBannerMarginHor = DimenUtil.dpToPx(15)

    fun setBannerMarginHor(mBannerMarginHor: Int) {
        this.mBannerMarginHor = mBannerMarginHor
    }

    fun initBanner(bannerList: List<VelsanorLiveplay.Banner>, section: Int = 1) {
        val banner = ConvenientBanner<VelsanorLiveplay.Banner>(context)
        banner.setPages(CBViewHolderCreator { createPageHolder() }, bannerList)
                .setPageIndicator(intArrayOf(R.drawable.framework_ic_page_indicator_focused, R.drawable.framework_bg_indicator_sel), SizeUtils.dp2px(4.toFloat()))
                .setOnItemClickListener { index ->
                    HomeBannerView.onBannerClick(bannerList, section, index)
                }
                .startTurning(5000)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
        // A single banner gets no auto-turning, no looping and no indicator dots; an empty list
        // takes neither branch.
        if(bannerList.size == 1){
            banner.stopTurning()
            banner.setCanLoop(false)
            banner.setPointViewVisible(false)
        }else if(bannerList.size > 1) {
            banner.setPageIndicatorMarginBottom(DimenUtil.dpToPx(10))
        }
        removeAllViews()
        addView(banner, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            this.marginStart = mBannerMarginHor
            this.marginEnd = mBannerMarginHor
        })
        // Makes the pager fill the banner, so it takes the height fixed in onMeasure.
        banner.viewPager.let {
            val lp = it.layoutParams
            lp.width = LayoutParams.MATCH_PARENT
            lp.height = LayoutParams.MATCH_PARENT
            it.layoutParams = lp
        }
        banner.viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Maps the pager position onto the list: position 7 with 3 banners gives index 1,
                // which is reported as page 2.
                val index = position % bannerList.size
                if(reportMap.get(index) == null) {
                    ServiceLocator.serviceOrNull(IWellato::class.java)?.sendEvent("20901", "0001", section.toString(), (index + 1).toString())
                    Log2.debug(TAG, "report page = ${index + 1}")
                    reportMap[index] = true
                }
            }
        })
        // The first banner is reported right away on init instead of waiting for a page change.
        if(reportMap.get(0) == null) {
            ServiceLocator.serviceOrNull(IWellato::class.java)?.sendEvent("20901", "0001", section.toString(), "1")
            Log2.debug(TAG, "report page = ${1}")
            reportMap[0] = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(!isInEditMode) {

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height follows the banner width at a 478:100 aspect ratio
        val w = MeasureSpec.getSize(widthMeasureSpec) - mBannerMarginHor * 2
        // Example: a measured width of 1080 with 45 px margins gives w = 990 and h = 99000 / 478 =
        // 207 after integer division.
        val h = w * 100 / 478
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
    }
}
