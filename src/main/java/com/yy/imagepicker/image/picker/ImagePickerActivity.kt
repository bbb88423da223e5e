// Part of the image-picker library's own screens (the library is only partly in the tree; this is written
// from its callers): the picker screen. It lists what the app's ImageDataSource finds for the builder's
// mode, lets the user choose within the builder's limits (count, size, video length), and hands the choice
// back to the transit fragment.
package com.yy.imagepicker.image.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.base.BaseActivity
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.picker.datasource.ImageDataSource
import java.io.File

class ImagePickerActivity : BaseActivity() {

    companion object {
        private const val TAG = "ImagePickerActivity"
        const val KEY_BUILDER = "keyBuilder"
        const val KEY_RESULT = "keyResult"
    }

    private var builder: ImagePickerBuilder? = null
    private val items = ArrayList<ImageItem>()
    private val chosen = ArrayList<ImageItem>()
    private val adapter = ItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        builder = ImagePickerBuilder.pickerParamPools[intent.getLongExtra(KEY_BUILDER, 0L)]
        val param = builder?.pickerParam
        if (param == null) {
            finish()
            return
        }
        setContentView(R.layout.image_activity_picker)
        chosen.addAll(param.selectedImage)
        findViewById<TextView>(R.id.picker_top_tip).apply {
            text = param.pickerActivityTopTip
            visibility = if (param.pickerActivityTopTip.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.picker_cancel).setOnClickListener { finish() }
        findViewById<TextView>(R.id.picker_confirm).setOnClickListener { confirm() }
        findViewById<RecyclerView>(R.id.picker_list).apply {
            layoutManager = GridLayoutManager(this@ImagePickerActivity, 3)
            adapter = this@ImagePickerActivity.adapter
        }
        updateConfirm()
        ImageDataSource(lifecycleScope, contentResolver, builder!!) { folders ->
            // The first folder is "all media".
            builder?.allFolder = folders
            val all = folders.getOrNull(builder?.curFolderIndex ?: 0) ?: folders.firstOrNull()
            items.clear()
            all?.images?.let { items.addAll(it) }
            LogUtil.i(TAG, "loaded ${items.size} items")
            adapter.notifyDataSetChanged()
            findViewById<TextView>(R.id.picker_empty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun updateConfirm() {
        val param = builder?.pickerParam ?: return
        val label = param.pickerConfirmBnText.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.image_picker_confirm)
        findViewById<TextView>(R.id.picker_confirm).apply {
            text = if (param.isMultiSelectAble) "$label (${chosen.size}/${param.maxSelectLimit})" else label
            isEnabled = chosen.isNotEmpty()
        }
    }

    private fun tip(text: String?) {
        if (!text.isNullOrEmpty()) Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /** Adds or removes item; a single-choice picker swaps its choice. */
    fun toggle(item: ImageItem) {
        val param = builder?.pickerParam ?: return
        if (chosen.remove(item)) {
            adapter.notifyDataSetChanged()
            updateConfirm()
            return
        }
        param.rejectReason(item)?.let {
            tip(it)
            return
        }
        param.mixReason(item, chosen)?.let {
            tip(it)
            return
        }
        if (!param.isMultiSelectAble || param.maxSelectLimit <= 1) {
            chosen.clear()
        } else if (chosen.size >= param.maxSelectLimit) {
            tip(param.maxSelectLimitTip)
            return
        }
        chosen.add(item)
        adapter.notifyDataSetChanged()
        updateConfirm()
    }

    private fun confirm() {
        if (chosen.isEmpty()) return
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_RESULT, ArrayList(chosen)))
        finish()
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.image_item_picker, parent, false)) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            Glide.with(view).load(File(item.path)).into(view.findViewById<ImageView>(R.id.picker_item_image))
            view.findViewById<TextView>(R.id.picker_item_duration).apply {
                visibility = if (item.isVideo) View.VISIBLE else View.GONE
                text = String.format("%d:%02d", item.duration / 60000, item.duration / 1000 % 60)
            }
            val index = chosen.indexOf(item)
            view.findViewById<TextView>(R.id.picker_item_check).apply {
                isSelected = index >= 0
                text = if (index >= 0) (index + 1).toString() else ""
            }
            view.setOnClickListener { toggle(item) }
        }
    }
}
