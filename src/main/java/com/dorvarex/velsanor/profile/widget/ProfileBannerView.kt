/*
 * Fills the profile header with an auto-turning carousel of photo-wall images, or the avatar
 * alone, plus an "n/total" page label. On attach (outside the layout editor) it fixes its height
 * at 330dp and subscribes once to ProfileViewModel's user info. Each update calls showBanner,
 * which clears all children and rebuilds the banner and label. Tapping a page opens an image
 * detail dialog at that page and logs an analytics event.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import banner2.BannerHolder
import auth.AccountUtil
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.bean.ImageDetailData
import com.dorvarex.velsanor.commonresource.dialog.ImageDetailDialog
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.banner.CBViewHolderCreator
import com.dorvarex.velsanor.framework.widget.banner.ConvenientBanner
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import service.ServiceLocator

class ProfileBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "ProfileBannerView"
        /**
         * Also used as the width and height passed when formatting each photo URL, so images are
         * requested square at the banner height.
         */
        const val BANNER_HEIGHT = 330f //头像墙高度Dp
    }

    private val profileViewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        //设置banner高度
        layoutParams.height = ScreenUtils.dipToPx(BANNER_HEIGHT)
        observeUserInfo()
    }

    /**
     * Never reset on detach, so reattaching does not add a second observer; the one observer
     * follows the activity's lifecycle.
     */
    private var userInfoObserved = false

    /**
     * Public, so it may run before attach; the activity serves as the LifecycleOwner.
     */
    fun observeUserInfo() {
        if (userInfoObserved) return
        userInfoObserved = true
        profileViewModel.userInfoLiveData.observe(this.context as ProfileActivity) { userInfo ->
            showBanner(userInfo)
        }
    }

    private fun showBanner(userInfo: VelsanorUser.UserInfo?) {
        // A null update is skipped and leaves the previous banner in place.
        if (userInfo != null) {
            //显示banner
            removeAllViews()
            val banner = ConvenientBanner<String>(context)
            val imageList = arrayListOf<ImageDetailData>()
            //用头像墙构造数据
            userInfo.photoWall.forEach {
                // The thumbnail URL is kept alongside so the detail dialog can use it.
                imageList.add(
                    ImageDetailData(
                        DateAndUrlUtils.formatOssUrl(
                            it.standardUrl,
                            ScreenUtils.dipToPx(BANNER_HEIGHT),
                            ScreenUtils.dipToPx(BANNER_HEIGHT)
                        ) ?: "", it.thumbnailUrl
                    )
                )
            }
            // With no photos the avatar becomes the only page, so the list is never empty past
            // this point.
            if (imageList.isEmpty()) imageList.add(ImageDetailData(userInfo.avatarUrl))
            // The banner receives only URL strings; imageList is kept in the same order so click
            // positions index it directly.
            banner.setPages(CBViewHolderCreator { BannerHolder() }, imageList.map { it.imageUrl })
                .setOnItemClickListener {
                    onBannerItemClicked(imageList, it)
                }
                .startTurning(5000) //设置自动切换（同时设置了切换时间间隔）
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
            // A single page stops turning and looping; with several, the dots sit 36dp up, above
            // the 22dp text label.
            if (imageList.size == 1) {
                banner.stopTurning()
                banner.setCanLoop(false)
            } else if (imageList.size > 1) {
                banner.pageIndicatorMarginBottom = ScreenUtils.dpToPx(36)
            }
            this.addView(banner)
            val tvIndicator = TextView(context)
            tvIndicator.setTextColor(Color.parseColor("#a0ffffff"))
            tvIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams
                    .WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            params.bottomMargin = ScreenUtils.dpToPx(22)
            this.addView(tvIndicator, params)
            //监听翻页事件
            banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {}

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

                override fun onPageSelected(p0: Int) {
                    // p0 is zero-based, so the third of five pages reads "3/5".
                    tvIndicator.text = "${p0 + 1}/${banner.datas.size}"
                }

            })
            //初始页的指示文字
            tvIndicator.text = "1/${banner.datas.size}"
        }
    }

    /**
     * The dialog gets the full list with banner-sized URLs; the event passes the target uid only
     * when it differs from the logged-in user's id.
     */
    private fun onBannerItemClicked(imageList: ArrayList<ImageDetailData>, i: Int) {
        val dialog = ImageDetailDialog()
        dialog.images = imageList
        dialog.initPosition = i
        dialog.show(context)
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20203",
            "0004",
            "1",
            if (profileViewModel.targetUid == AccountUtil.getLoggedInUserId()) "" else profileViewModel.targetUid.toString()
        )
    }
}
