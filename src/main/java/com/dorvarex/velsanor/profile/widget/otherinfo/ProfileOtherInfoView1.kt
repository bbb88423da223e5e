/*
 * Shows the user's info items in a three-column RecyclerView grid. init inflates the layout before
 * calling initView, because initView reaches the list through the synthetic view property. The
 * adapter, layout manager and spacing decoration are set only once. Each updateData call replaces
 * the adapter's data and sets the list height from the row count.
 */
package com.dorvarex.velsanor.profile.widget.otherinfo

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.impl.toIdentityInfoItems as buildBasisInfos
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.adapter.ProfileBasisInfoAdapter
import kotlinx.android.synthetic.main.personal_layout_profile_other_info_1.view.*

class ProfileOtherInfoView1 @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs), IProfileOtherInfoView {
    private var mAdapter = ProfileBasisInfoAdapter()

    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_other_info_1, this, true)
        initView()
    }

    override fun updateData(userInfo: VelsanorUser.UserInfo) {
        mAdapter.setData(userInfo.buildBasisInfos(AccountManager.getLoggedInUserId()), userInfo)

        // Rows are the item count divided by three, rounded up: 7 items give 2 full rows plus 1
        // for the remainder, so 3.
        var row = mAdapter.infoList.size / 3
        if (mAdapter.infoList.size % 3 > 0) {
            row++
        }
        // With 3 rows the height is 3 × dpToPx(48) + 24; the 8 per row is in raw pixels, matching
        // the decoration's bottom offset.
        RecyclerUtils.setHeight(profile_other_info_list, DimenUtil.dpToPx(48) * row + row * 8) // 行高加上每行底部间距
    }

    /**
     * 初始化View
     */
    fun initView() {
        profile_other_info_list.adapter = mAdapter
        profile_other_info_list.layoutManager = GridLayoutManager(context, 3)
        profile_other_info_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                // Every cell loses 6 px of horizontal space in total, so all three columns keep
                // equal content width, and each gap between neighbours is 9 px (6 + 3).
                val isFirstCol = position % 3 == 0
                val isLastCol = (position + 1) % 3 == 0
                when {
                    isFirstCol -> outRect.right = 6
                    isLastCol -> outRect.left = 6
                    else -> {
                        outRect.left = 3
                        outRect.right = 3
                    }
                }
                outRect.bottom = 8
            }
        })
    }
}
