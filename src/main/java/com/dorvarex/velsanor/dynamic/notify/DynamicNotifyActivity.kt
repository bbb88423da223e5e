/*
 * Lists dynamic notifications from DynamicNotifyViewModel in a vertical RecyclerView. onCreate
 * builds the list and adapter, subscribes to the view model, then asks it to fetch. Each delivered
 * batch is appended to the adapter, and a null or empty batch switches the shared empty view from
 * its loading state to an empty message. Tapping a row opens that dynamic's detail page with
 * NOTIFY_PAGE as its source, and tapping the avatar opens the sender's profile. The nested adapter
 * binds each NotifyMsg's user, its type-dependent like or comment area, its relative time and its
 * cover.
 */
package com.dorvarex.velsanor.dynamic.notify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.EmptyListRetryContent
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import kotlin.LazyThreadSafetyMode
import service.AxisService

class DynamicNotifyActivity: BaseActivity() {

    companion object {
        const val TAG = "DynamicNotifyActivity"
        /**
         * Both sizes are 50 dp converted to pixels once, when the companion is initialised; this
         * one is the extra argument for the avatar load.
         */
        private val edgeSpacingPx = DimenUtil.dpToPx(50)

        private val iconSizePx = DimenUtil.dpToPx(50)

        fun start(context: Context) {
            context.startActivity(Intent(context, DynamicNotifyActivity::class.java))
        }
    }

    /**
     * ViewModelProvider returns the same instance for this activity across configuration changes;
     * the lazy delegate defers the lookup to its first use in onCreate.
     */
    private val mViewModel by lazy { ViewModelProvider(this).get(DynamicNotifyViewModel::class.java) }

    private var notifyAdapter: DynamicNotifyAdapter? = null

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation; the view is created on first access from
     * initViews, before any data arrives.
     */
    private val mEmptyView: EmptyListRetryContent by lazy(mode = LazyThreadSafetyMode.NONE) {
        createEmptyView()
    }

    /**
     * ======================== Activity lifecycle ========================
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dynamic_dynamic_notify_layout)

        initViews()
        // The observer is registered before the fetch is requested, so the first result reaches
        // the adapter.
        observeNotifies()

        mViewModel.fetchDynamicNotifies()
    }

    private fun showEmptyView() {
        mEmptyView.showEmptyWithoutBtn(getString(com.dorvarex.velsanor.framework.R.string.no_dynamic_notifies), "", com.dorvarex.velsanor.framework.R.drawable.ico_list_empty)
    }

    /**
     * ======================== View function ========================
     */

    private fun initViews() {
        findViewById<ImageView>(R.id.dynamic_notify_top_back).setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.dynamic_notify_list).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        notifyAdapter = DynamicNotifyAdapter(R.layout.dynamic_dynamic_notify_item_layout)
        // The empty view starts in its loading state from createEmptyView, so the list shows
        // loading until the first batch arrives.
        notifyAdapter!!.setEmptyView(mEmptyView)
        // If getItem yields null for the position, the tap does nothing; otherwise the row's
        // dynamicId selects the detail page.
        notifyAdapter!!.setOnItemClickListener { adapter, view, position ->
            this.notifyAdapter?.getItem(position)?.let {
                // toDynamic detail
                AxisService.serviceLookup.getService(IDynamicService::class.java)?.toDynamicDetailActivity(this, it.simpleDynamicShowInfo.dynamicId, source = DynamicDetailSource.NOTIFY_PAGE)
            }
        }
        // Only the avatar id is handled; child clicks on any other view are ignored.
        notifyAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.dynamic_notify_avatar_item -> {
                    openUserProfile(this.notifyAdapter?.getItem(position))
                }
            }
        }
        findViewById<RecyclerView>(R.id.dynamic_notify_list).adapter = notifyAdapter
    }

    private fun openUserProfile(msg: SpfAsyncdynamic.NotifyMsg?) {
        msg?.also {
            // The profile is opened for userInfo.uid, with the DYNAMIC chat-from value passed as a
            // string origin.
            AxisService.serviceLookup.getService(IUserService::class.java)?.toProfile(
                uid = it.userInfo.uid,
                from = "${ChatFrom.DYNAMIC.value}",
                fromCtx = this
            )
        }
    }

    private fun createEmptyView(): EmptyListRetryContent {
        val view = EmptyListRetryContent(this, null, 0)
        view.showLoading()
        return view
    }

    private fun observeNotifies() {
        mViewModel.observeNotifies(this) {
            // A null or empty batch only replaces the loading state with the empty message;
            // BaseQuickAdapter shows that view only while it holds no rows.
            if (it.isNullOrEmpty()) {
                showEmptyView()
            } else {
                // addData appends, so rows from successive deliveries accumulate rather than
                // replace each other.
                notifyAdapter?.addData(it)
            }
        }
    }

    /**
     * ======================== Adapter ========================
     */

    class DynamicNotifyAdapter(resId: Int) : BaseQuickAdapter<SpfAsyncdynamic.NotifyMsg, BaseViewHolder>(resId) {

        override fun convert(helper: BaseViewHolder, item: SpfAsyncdynamic.NotifyMsg) {
            // When userInfo is null, the avatar, name and gender icon are not set for this row.
            item.userInfo?.let { uInfo ->
                GlideUtilsKt.loadImageSimple(helper.getView(R.id.dynamic_notify_avatar_item), uInfo.avatarUrl, edgeSpacingPx)
                helper.setText(R.id.dynamic_notify_username, uInfo.nickName)
                // Gender 0 selects the female drawable and 1 the male one; any other value, for
                // example 2, hides the icon.
                if (uInfo.gender == 0) {
                    helper.setVisible(R.id.dynamic_notify_gender_icon, true)
                    helper.setImageDrawable(R.id.dynamic_notify_gender_icon, ResourceUtil.getDrawable(R.drawable.dynamic_ic_dynamic_notify_female))
                } else if (uInfo.gender == 1) {
                    helper.setVisible(R.id.dynamic_notify_gender_icon, true)
                    helper.setImageDrawable(R.id.dynamic_notify_gender_icon, ResourceUtil.getDrawable(R.drawable.dynamic_ic_dynamic_notify_male))
                } else {
                    helper.setVisible(R.id.dynamic_notify_gender_icon, false)
                }
            }

            // For any type other than 1 to 4, neither view's visibility is changed here.
            when (item.type) {
                // Types 1 and 3 show the like icon
                1, 3 -> {
                    helper.setVisible(R.id.dynamic_notify_comment_like, true)
                    helper.setVisible(R.id.dynamic_notify_comment_content, false)
                }
                // Types 2 and 4 show the comment text
                2, 4 -> {
                    helper.setVisible(R.id.dynamic_notify_comment_like, false)
                    helper.setVisible(R.id.dynamic_notify_comment_content, true)
                    helper.setText(R.id.dynamic_notify_comment_content, item.content)
                }
                else -> {}
            }

            helper.setText(R.id.dynamic_notify_comment_ctime, TimeUtils.formatRelativeTime(item.ctime))

            // The cover loads as a square of iconSizePx on each side (50 dp); it is skipped when
            // simpleDynamicShowInfo is null.
            item.simpleDynamicShowInfo?.let {
                GlideUtilsKt.loadImageWithSize(helper.getView(R.id.dynamic_notify_cover), it.coverUrl, iconSizePx, iconSizePx)
            }

        }

    }

}
