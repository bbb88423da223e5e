/*
 * Shows the basic-info items in a grid RecyclerView. Its adapter, column count, row height and
 * bottom spacing all depend on the flavor profile style. The init block sets those fields before
 * initView builds the grid, so that order must be kept. Each upDataUserInfo call maps the user to
 * items and hides the whole view when there are none. Otherwise it fills the adapter and sets the
 * list height explicitly from the row count. The edit button opens the profile editor and is shown
 * only when the displayed user is the logged-in account.
 */
package com.dorvarex.velsanor.profile.widget.basisInfo

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountManager
import log.Logger
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.impl.toBasicInfoItems
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.adapter.IProfileBasisInfoAdapter
import com.dorvarex.velsanor.profile.adapter.ProfileBasisInfoAdapter
import com.dorvarex.velsanor.profile.adapter.ProfileBasisInfoAdapterNew1
import com.dorvarex.velsanor.profile.adapter.ProfileBasisInfoAdapterNew2
import com.dorvarex.velsanor.repository.ProfileEditRepository

class ProfileBasisInfoView1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), IProfileBasisInfoView {

    /**
     * These defaults apply to every style except STYLE_2 and STYLE_3: three columns, 48dp rows and
     * an 8-pixel bottom gap. interval and bottomInterval are used directly as pixel offsets.
     */
    private var profileBasisAdapter: IProfileBasisInfoAdapter = ProfileBasisInfoAdapter()
    private var interval = 10
    private var bottomInterval = 8
    private var spanCount = 3
    private var itemHeight = ScreenUtils.dpToPx(48)

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_basis_info_1, this, true)
        findViewById<LinearLayout>(R.id.ll_tip).setGone()

        // STYLE_2 only widens the bottom gap and swaps the adapter. STYLE_3 also drops to two
        // columns with 20dp rows.
        FlavorDiffConfigUtil.let {
            when (it.getProfileStyle()) {
                FlavorDiffConfigUtil.ProfileStyle.STYLE_2.value -> {
                    bottomInterval = 24
                    profileBasisAdapter = ProfileBasisInfoAdapterNew1()
                }

                FlavorDiffConfigUtil.ProfileStyle.STYLE_3.value -> {
                    bottomInterval = 20
                    spanCount = 2
                    itemHeight = ScreenUtils.dpToPx(20)
                    profileBasisAdapter = ProfileBasisInfoAdapterNew2()
                }
            }
        }
        // This must run after the style switch, because the layout manager and the item decoration
        // read spanCount and the adapter field as they are then.
        initView()
    }

    fun initView() {
        findViewById<RecyclerView>(R.id.rv_basis_info).apply {
            adapter = profileBasisAdapter as RecyclerView.Adapter<*>
            layoutManager = GridLayoutManager(context, spanCount)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                    // Horizontal offsets depend on the column. The left column pads 20 on its
                    // right, the right column pads 20 on its left, and middle columns pad 10 on
                    // each side. With spanCount 2, every position counts as left or right, so the
                    // middle branch is never taken.
                    val isLeftColumn = position % spanCount == 0
                    val isRightColumn = (position + 1) % spanCount == 0
                    if (isLeftColumn) {
                        outRect.right = interval * 2
                    } else if (isRightColumn) {
                        outRect.left = interval * 2
                    } else {
                        outRect.apply {
                            this.left = interval
                            this.right = interval
                        }
                    }
                    // Every cell gets the same bottom gap, and the height calculation below counts
                    // it once per row.
                    outRect.bottom = bottomInterval
                }
            })
        }

        findViewById<TypeCompatTextView>(R.id.tv_option)?.setOnClickWithNetworkCheck {
            Logger.info("ProfileActivity", "tv_option click")
            ProfileEditActivity.start(context as ProfileActivity, "2", edit = "1")
        }

    }

    override fun upDataUserInfo(user: UserInfo) {
        val allData = user.toBasicInfoItems(ProfileEditRepository.basicInfoItems)
        if (allData.isEmpty()) {
            // With no items the whole widget is hidden. A later non-empty update makes it visible
            // again.
            setGone()
        } else {
            setVisible()
            profileBasisAdapter.setData(allData, user)
            findViewById<TypeCompatTextView>(R.id.tv_option)?.apply {
                // The edit button is visible only when the shown profile belongs to the logged-in
                // user.
                visibility = if (AccountManager.getLoggedInUserId() == user.uid) View.VISIBLE else View.GONE
            }
            // The row count is the ceiling of items divided by columns. For example, 7 items in 3
            // columns gives 2 full rows plus 1, so 3 rows.
            var layoutCount = profileBasisAdapter.getItemCount() / spanCount
            if (profileBasisAdapter.getItemCount() % spanCount > 0) {
                layoutCount++
            }
            // The explicit height covers each row plus its bottom gap. For example, 3 rows with
            // default settings give 3 * dpToPx(48) + 3 * 8 pixels.
            RecyclerUtils.setRecyclerHeight(findViewById(R.id.rv_basis_info), itemHeight * layoutCount + layoutCount * bottomInterval)
        }
    }
}
