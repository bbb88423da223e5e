/*
 * Shows stickers in a five-column grid and keeps it in step with StickerDataManager. Construction
 * builds the grid, wires item clicks and asks the manager to load stickers, while both LiveData
 * sources are observed only while the view is attached to a window. Each new list is merged with
 * the latest download result before going to the adapter, and every list load is reported through
 * IReportCode.
 */
package com.dorvarex.velsanor.videobeauty.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.videobeauty.R
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.repository.StickerDataManager
import com.dorvarex.velsanor.videobeauty.utils.BeautyLog
import service.ServiceLocator
import tv.athena.util.common.SizeUtils

/**
 * @Description: 贴纸 View Group
 */
class StickerViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    overlay: ViewGroup? = null
) : RecyclerView(context, attrs, defStyle) {

    private val mArStickerAdapter: StickerViewAdapter
    /**
     * Kept in fields so the same instances given to observeForever can be passed to removeObserver
     * on detach; observeForever has no lifecycle owner, so without that removal the view would
     * keep receiving updates.
     */
    private val stickerListLiveDataObserver =
        Observer<ArrayList<BeautyFileWrapper>> { onStickerListChanged(it) }
    private val downloadLiveDataObserver = Observer<BeautyFileWrapper> { onDownloadChanged(it) }

    init {
        BeautyLog.log(TAG, "===initView===")

        setBackgroundResource(R.drawable.videobeauty_bg_panel)

        mArStickerAdapter = StickerViewAdapter(this)

        // The 10dp spacing is converted to pixels before it goes to the item decoration.
        val padding = SizeUtils.dp2px(10f)

        layoutManager = GridLayoutManager(getContext(), 5)
        addItemDecoration(StickerViewAdapter.ArStickerItemDecoration(padding))
        adapter = mArStickerAdapter

        mArStickerAdapter.setOnItemClickListener { view, position, dataItem ->
            handleItemClick(view, position, dataItem)
        }

        // Loading starts at construction, before any observer exists; results still arrive because
        // LiveData hands its current value to an observer when it registers in onAttachedToWindow.
        StickerDataManager.getInstance().ensureStickersLoaded()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StickerDataManager.getInstance().getStickersLiveData()
            .observeForever(stickerListLiveDataObserver)
        StickerDataManager.getInstance().getStickerLiveData().observeForever(downloadLiveDataObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        StickerDataManager.getInstance().getStickersLiveData()
            .removeObserver(stickerListLiveDataObserver)
        StickerDataManager.getInstance().getStickerLiveData().removeObserver(downloadLiveDataObserver)
    }

    private fun handleItemClick(view: View, position: Int, dataItem: BeautyFileWrapper) {
        BeautyLog.log(
            "StickerDialogFragment",
            "onClick-> $position dataItem:$dataItem"
        )
        // DONE means the file is already usable, so it becomes the chosen sticker. FAIL and NONE
        // start a download. Any other state only records the choice and starts no new download.
        when (dataItem.fileState) {
            BeautyFileWrapper.FileState.DONE -> StickerDataManager.getInstance().updateChosenSticker(
                dataItem,
                true
            )
            BeautyFileWrapper.FileState.FAIL, BeautyFileWrapper.FileState.NONE -> requestDownload(
                dataItem
            )
            else -> {
                StickerDataManager.getInstance().setChosenSticker(dataItem)
                BeautyLog.log("StickerDialogFragment", "updateArStickerChosen")
            }
        }
    }

    fun requestDownload(wrapper: BeautyFileWrapper) {
        StickerDataManager.getInstance().downloadSticker(wrapper)
    }

    private fun onStickerListChanged(list: ArrayList<BeautyFileWrapper>) {
        BeautyLog.log(TAG, "===bindData===")
        list.forEach {
            // Only the current single-sticker value is checked. If it has the same id and is DONE,
            // its state and path are copied into the list entry, so a freshly delivered list does
            // not hide a download that already finished.
            StickerDataManager.getInstance().getStickerLiveData().value?.let { item ->
                if (item.id == it.id) {
                    val fileState = item.fileState
                    if (fileState == BeautyFileWrapper.FileState.DONE) {
                        it.fileState = fileState
                        it.beautyFilePath = item.beautyFilePath
                    }
                }
            }
        }
        mArStickerAdapter.updateData(list, StickerDataManager.getInstance().getChosenSticker())

        // A lone item with id -1 is reported with the same code as an empty list.
        val code = when {
            mArStickerAdapter.itemCount == 0 -> {
                "1001"
            }
            mArStickerAdapter.itemCount == 1
                    && mArStickerAdapter.getItem(0)?.id == -1 -> {
                "1001"
            }
            else -> {
                "1000"
            }
        }

        ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.STICKERS_LIST_LOAD,
            code
        )
    }

    /**
     * Null values are ignored; otherwise the adapter refreshes only the matching item.
     */
    private fun onDownloadChanged(wrapper: BeautyFileWrapper?) {
        wrapper?.let {
            mArStickerAdapter.updateItem(it)
        }
    }

    companion object {
        const val TAG = "StickerViewGroup"
        const val HAS_SHOW_GUIDE = "HAS_SHOW_GUIDE"
    }
}
