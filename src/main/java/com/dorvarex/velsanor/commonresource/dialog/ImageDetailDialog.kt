/*
 * Shows a full-screen dialog that pages horizontally through a list of images, one image per page,
 * with a "current/total" counter. The caller sets images, initPosition, checkPassed and showHint
 * before showing it, because initView reads them once when the view is created. When showHint is
 * set, a loading dialog is opened. The item binder closes it 500 ms after each image load succeeds
 * or fails, and onDestroy closes it again. Tapping the root view or an image closes the dialog. If
 * the device is offline, a toast is shown but the images are still loaded.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.bean.ImageDetailData
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter
import kotlinx.android.synthetic.main.dialog_image_detail.*
import kotlinx.android.synthetic.main.dialog_image_detail_item.view.*
import app.log2.Log2
import tv.athena.util.NetworkUtils

class ImageDetailDialog : DialogFragment() {

    /**
     * Zero-based index of the first page shown. The counter adds one, so 2 of 5 images shows
     * "3/5".
     */
    var initPosition = 0
    private var destroyed = false

    /**
     * A null list makes initView close the dialog at once. An empty list still opens it, with the
     * counter showing "1/0".
     */
    var images: List<ImageDetailData>? = ArrayList()
    /**
     * Only matters when there is exactly one image: false then shows the cover layer and the
     * notice text.
     */
    var checkPassed = true
    var showHint = true

    /**
     * The cast happens outside the try in show(manager), so a context that is not a
     * FragmentActivity throws here.
     */
    fun show(context: Context) {
        val activity = context as FragmentActivity
        show(activity.supportFragmentManager)
    }

    /**
     * Outside the resumed, not-removing state this call does nothing. The internal close paths use
     * dismissAllowingStateLoss, which skips this check.
     */
    override fun dismiss() {
        if (isResumed && !isRemoving) {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the fullscreen theme
        // to apply.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // 全屏显示
        dialog?.window?.let { window ->
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // LAYOUT_STABLE and IMMERSIVE_STICKY keep the layout size fixed while the system bars
            // are hidden.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
        return inflater.inflate(R.layout.dialog_image_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        rl_root.setOnClickListener { dismiss() }
        checkNetwork()
    }

    override fun onDestroy() {
        // Closes the loading dialog here as well, in case the view is torn down before any image
        // load finishes.
        LoadingDialogUtils.dismissLoadingDialog2(context)
        destroyed = true
        super.onDestroy()
    }

    fun initView() {

        // The adapter is attached before the null check, so the RecyclerView has an adapter even
        // when the dialog closes right away.
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rv_image.layoutManager = layoutManager
        rv_image.adapter = adapter

        if (images == null) {
            dismissAllowingStateLoss()
            return
        }

        Log2.info(TAG, "initPosition $initPosition size${images?.size}")
        // images is non-null here because of the check above.
        adapter.setListData(lifecycleScope, images!!)
        adapter.setOnItemClickListener { _, _, _ -> dismissAllowingStateLoss() }

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rv_image)

        // The counter is hidden for a single image, but its text is still set below.
        if (images?.size == 1) {
            tv_indicator.visibility = View.GONE
        }

        tv_indicator.text = String.format("%s/%s", initPosition + 1, images?.size)

        if (images?.size == 1 && !checkPassed) {
            fl_mongo_layer.visibility = View.VISIBLE
            tv_check_unpass_notice.visibility = View.VISIBLE
        } else {
            fl_mongo_layer.visibility = View.GONE
            tv_check_unpass_notice.visibility = View.GONE
        }

        if (showHint) {
            LoadingDialogUtils.showLoadingDialog2(context)
        }

        // Jumps straight to the starting page without animation. The scroll listener is added
        // afterwards, so this jump does not update the counter.
        layoutManager.scrollToPosition(initPosition)

        rv_image.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling settles on a snapped full-width page, the first visible
                    // position is the current page. For example, landing on index 4 of 5 gives
                    // "5/5". With no layout manager the value falls back to 0, which shows
                    // "1/...".
                    val lm = recyclerView.layoutManager as LinearLayoutManager?
                    //获取第一个可见view的位置
                    val lastPosition = lm?.findFirstVisibleItemPosition() ?: 0
                    val index = lastPosition + 1
                    //进度控制
                    tv_indicator.text = String.format(
                        "%s/%s", index.toString(),
                        images?.size.toString()
                    )
                }
            }
        })
    }

    /**
     * Only warns the user. Nothing is blocked, so the image loads may then fail.
     */
    fun checkNetwork() {
        val context = context
        if (context != null) {
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            }
        }
    }

    /**
     * Removes any dialog already registered under TAG and adds this one in the same transaction.
     * If this instance is already added, it returns before committing, so the removal is dropped
     * too. Exceptions are printed and swallowed.
     */
    fun show(manager: FragmentManager) {
        try {
            val prevDialog = manager.findFragmentByTag(TAG)
            val ft = manager.beginTransaction()
            if (prevDialog != null) {
                ft.remove(prevDialog)
            }
            if (isAdded) {
                return
            }
            ft.add(this@ImageDetailDialog, TAG)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Built when the fragment is constructed, so it exists before initView attaches it.
     */
    private val adapter: SimplePagingAdapter = SimplePagingAdapter(ImageDetailAdapter())

    class ImageDetailAdapter : SimpleItemHolder<ImageDetailData>() {
        override fun layoutId() = R.layout.dialog_image_detail_item

        override fun itemType() = 1

        // Loads imageUrl sized to the screen's pixel width and height, passing thumbnailImageUrl
        // as the thumbnail.
        override fun bindItem2(helper: ItemHelper, data: ImageDetailData, payload: List<Any>?) {
            var thumbnailUrl = data.thumbnailImageUrl
            val imageUrl = data.imageUrl

            Log2.info(TAG, "loadImage thumbnailUrl:$thumbnailUrl imageUrl:$imageUrl")
            GlideUtilsKt.loadImage(
                helper.itemView.iv_image,
                imageUrl,
                DimenUtil.getWidthPixels(),
                DimenUtil.getHeightPixels(),
                -1,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Casts the item context to ContextThemeWrapper and passes its base
                        // context rather than the themed wrapper. A context of any other type
                        // would throw inside the posted block.
                        helper.itemView.iv_image?.postDelayed({
                            LoadingDialogUtils.dismissLoadingDialog2((helper.context as ContextThemeWrapper).baseContext)
                        }, 500)
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        helper.itemView.iv_image?.postDelayed({
                            LoadingDialogUtils.dismissLoadingDialog2((helper.context as ContextThemeWrapper).baseContext)
                        }, 500)
                        Log2.info(TAG, "loadImage thumbnail onResourceReady$imageUrl")
                        // Returning false lets Glide set the loaded drawable on the target itself.
                        return false
                    }
                },
                false,
                thumbnailUrl = data.thumbnailImageUrl
            )
        }
    }

    companion object {
        /**
         * Used both as the fragment tag in show(manager) and as the log tag in the nested item
         * binder.
         */
        private const val TAG = "ImageDetailDialog"
    }
}
