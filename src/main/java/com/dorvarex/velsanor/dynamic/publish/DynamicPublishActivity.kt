/*
 * Screen for writing a post with text plus either images or one video taken from the photo wall
 * view, then handing it to DynamicPublishViewModel. onCreate sets the layout, wires the back and
 * publish buttons, the length limit and the photo wall callback, then attaches the text watcher.
 * Through the callback, the photo wall enables the publish button via upDataPublishStatus and can
 * close the screen via finishAct. onDestroy clears that callback. Leaving with typed text or a
 * picture asks for confirmation first.
 */
package com.dorvarex.velsanor.dynamic.publish

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.repository.DynamicAdminRepository
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import report.DynamicPublishReport
import tv.athena.util.infix.onClick
import java.util.LinkedList
import java.util.Queue

class DynamicPublishActivity : BaseActivity(), EditPhotoWallView.PhotoWallCallback {

    /**
     * Built lazily, so the view model is first created on the first publish that reaches it.
     */
    private val viewModel: DynamicPublishViewModel by lazy {
        ViewModelProvider(this).get(DynamicPublishViewModel::class.java)
    }

    val pendingQueue: Queue<String> = LinkedList()

    private fun initView() {
        findViewById<ImageView>(R.id.dynamic_notify_top_back)?.onClick {
            // Text counts as blank after trimming whitespace. With no text and no picture the
            // screen closes at once and reports 1; otherwise the quit dialog decides.
            if (findViewById<EditText>(R.id.et_content).text.toString().trim().isEmpty() && !findViewById<EditPhotoWallView>(R.id.photo_wall_view).hasPic()) {
                finish()
                DynamicPublishReport.report(1)
            } else {
                showQuitDialog()
            }
        }
        findViewById<ImageView>(R.id.iv_publish).setOnClickWithNetworkCheck {
            val content = findViewById<EditText>(R.id.et_content)?.text.toString()
            // The input filter was sized when the screen opened, but this check reads the limit
            // again. A post longer than the limit now in effect is rejected with a toast.
            if (!isContentValid(content)) {
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_publish_fail_content_too_long)
                return@setOnClickWithNetworkCheck
            }
            val isOnlySelf = findViewById<CheckBox>(R.id.cb_only_self).isChecked
            // Wall type 1 publishes as type 1 with the image list. Any other type publishes the
            // wall's video bean as type 2, and the click does nothing if that bean is null.
            if (findViewById<EditPhotoWallView>(R.id.photo_wall_view).type == 1) {
                val imagesList = findViewById<EditPhotoWallView>(R.id.photo_wall_view).getImageBeam()
                // With an empty image list the click does nothing and the screen stays open.
                if (imagesList.isNotEmpty()) {
                    // Status is 1 when the only-self box is checked, otherwise 0. The success
                    // toast and finish follow directly after the hand-off.
                    viewModel.publish(1, content, imagesList, if (isOnlySelf) 1 else 0)
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_publish_success)
                    finish()
                }
            } else {
                val beanData = findViewById<EditPhotoWallView>(R.id.photo_wall_view).videoBean
                beanData?.run {
                    // The text is read from the field again, and the single video bean is wrapped
                    // in a one-item list, as publish expects.
                    viewModel.publish(2, findViewById<EditText>(R.id.et_content)?.text.toString(), arrayListOf(this), if (isOnlySelf) 1 else 0)
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.dynamic_publish_success)
                    finish()
                }
            }
        }

        setupLengthLimit()

        findViewById<EditPhotoWallView>(R.id.photo_wall_view).mCallback = this

        // Starts disabled unless the wall already holds a picture; typed text alone never enables
        // publishing.
        updatePublishButton()
    }

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, DynamicPublishActivity::class.java))
        }
    }

    override fun onBackPressed() {
        // Same rule as the top back button, but here an empty screen closes through the default
        // back handling without a report.
        if (findViewById<EditText>(R.id.et_content).text.toString().trim().isEmpty() && !findViewById<EditPhotoWallView>(R.id.photo_wall_view).hasPic()) {
            super.onBackPressed()
        } else {
            showQuitDialog()
        }
    }

    private fun showQuitDialog() {
        CommonDialog.Builder()
                .setContent(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.dynamic_publish_quit_content))
                .setConfirmText(ResourceUtil.getString(tv.athena.util.R.string.ok))
                .setCancelText(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.cancel))
                .setGravity(Gravity.CENTER)
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    // Confirming discards the draft, closes the screen and sends the same report
                    // as leaving an empty screen.
                    override fun onConfirm() {
                        finish()
                        DynamicPublishReport.report(1)
                    }
                })
                .build()
                .show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dynamic_activity_publish)
        initView()
        addContentWatcher()
    }

    override fun onDestroy() {
        // Cleared so the photo wall stops calling back into this destroyed activity.
        findViewById<EditPhotoWallView>(R.id.photo_wall_view).mCallback = null
        pendingQueue.clear()
        super.onDestroy()
    }

    override fun finishAct() {
        finish()
    }

    override fun upDataPublishStatus() {
        updatePublishButton()
    }

    private fun getMaxContentLength(): Int {
        // The flag is read on every call, so the limit follows its current value: 1000 characters
        // when set, 140 otherwise.
        return if (DynamicAdminRepository.adminFlag.get()) {
            1000
        } else {
            140
        }
    }

    private fun setupLengthLimit() {
        val maxLength = getMaxContentLength()
        findViewById<EditText>(R.id.et_content)?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // The counter starts at zero, for example 0/140.
        findViewById<TypeCompatTextView>(R.id.tv_length)?.text = String.format("%d/%d", 0, maxLength)
    }

    private fun isContentValid(content: String): Boolean {
        return content.length <= getMaxContentLength()
    }

    private fun updatePublishButton() {
        findViewById<ImageView>(R.id.iv_publish).isEnabled = findViewById<EditPhotoWallView>(R.id.photo_wall_view).hasPic()
    }

    private fun addContentWatcher() {
        findViewById<EditText>(R.id.et_content)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs after every edit. The counter turns red only when the length equals the limit
            // exactly, for example 140/140, and is grey below it.
            override fun afterTextChanged(s: Editable?) {
                val maxLength = getMaxContentLength()
                findViewById<TypeCompatTextView>(R.id.tv_length)?.text = String.format("%d/%d", s?.length, maxLength)
                findViewById<TypeCompatTextView>(R.id.tv_length)?.setTextColor(Color.parseColor(if (s?.length == maxLength) "#FF6959" else "#999999"))
            }
        })
    }
}
