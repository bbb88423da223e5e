/*
 * A feedback form screen where the user picks a category, writes a message of up to 200
 * characters, attaches up to three photos and contact text, then submits it through
 * IFeedbackLogService. onCreate runs initView, which wires the listeners, preselects a category
 * from the launching intent and applies remote page config. Typing and category clicks both end in
 * updateSubmitState, which enables or disables the submit button. Photos take the path
 * requestCameraPermission → takePhoto → addPhotos → refreshPhotoViews, and photoPaths index i is
 * always drawn in photoViews slot i. submitFeedback builds a FeedbackData with the message, photos
 * and HMR log files; its listener hides loading and finishes on success.
 */
package com.dorvarex.velsanor.feedback.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.auth.AccountManager
import app.log2.Log2
import app.preview.PhotoLayoutHolder
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.CommonTitleBar
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.feedback.R
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideUtils
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.RtlSupport
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import service.ServiceLocator
import tv.athena.feedback.api.FeedbackData
import tv.athena.util.FP
import tv.athena.util.NetworkUtils
import tv.athena.util.StorageUtils
import tv.athena.util.AppContext
import java.io.File

class FeedbackActivity : BaseActivity(), View.OnClickListener {

    /**
     * The chosen category chip, or null until one is picked; its text becomes the type segment of
     * the submitted content and also drives updateSubmitState.
     */
    private var selectedTypeView: TextView? = null
    /**
     * Kept after submitFeedback builds it so that onDestroy can detach the status listener from
     * it.
     */
    private var feedbackData: FeedbackData? = null
    private var selectedType: String? = null
    /**
     * Enforced in updateCharCount by truncating the text, and shown as the denominator of the
     * counter.
     */
    private val maxMsgLength = 200
    /**
     * Matches the three photo slots registered in bindPhotoViews and caps both the picker and
     * addPhotos.
     */
    val maxPhotoCount = 3
    private val photoViews = mutableListOf<PhotoLayoutHolder>()
    /**
     * Ordered list of picked image paths; position i is shown in photoViews[i] and removed by the
     * matching delete button.
     */
    private val photoPaths = mutableListOf<String>()
    /**
     * 5 * 1024 * 1024 = 5242880 bytes, handed to the picker as 5120 after dividing by 1024.
     */
    val maxImageSize = 5 * 1024 * 1024 // 5M

    /**
     * Dismisses the loading indicator and soft keyboard before closing, for every exit path: the
     * title bar back action as well as a completed upload.
     */
    override fun finish() {
        hideLoading()
        hideKeyboard()
        super.finish()
    }

    fun initView() {
        findViewById<CommonTitleBar>(R.id.v_title_bar).leftAction {
            finish()
        }
        // The title bar's right text opens customer service via toKefu; if the service is not
        // registered the tap does nothing.
        findViewById<CommonTitleBar>(R.id.v_title_bar).right()?.text?.apply {
            setOnClickListener {
                ServiceLocator.getService(IFeedbackLogService::class.java)?.toKefu(this@FeedbackActivity)
            }
        }

        // Aligns both inputs to the reading side so text starts at the right in RTL locales and at
        // the left otherwise.
        if (RtlSupport.isRtl()) {
            findViewById<EditText>(R.id.et_feedback_msg).gravity = Gravity.RIGHT or Gravity.TOP
            findViewById<EditText>(R.id.et_email).gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        } else {
            findViewById<EditText>(R.id.et_feedback_msg).gravity = Gravity.LEFT or Gravity.TOP
            findViewById<EditText>(R.id.et_email).gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        }

        findViewById<TypeCompatTextView>(R.id.tv_feedback_type_error).setOnClickListener(this)
        findViewById<TypeCompatTextView>(R.id.tv_feedback_type_suggestion).setOnClickListener(this)
        findViewById<TypeCompatTextView>(R.id.tv_feedback_type_recharge).setOnClickListener(this)
        findViewById<TypeCompatTextView>(R.id.tv_feedback_type_others).setOnClickListener(this)
        findViewById<TypeCompatTextView>(R.id.tv_feedback_type_artificat).setOnClickListener(this)
        findViewById<TypeCompatTextView>(R.id.tv_feedback_type_login).setOnClickListener(this)
        findViewById<TypeCompatTextView>(R.id.tv_feedback_type_real_identify).setOnClickListener(this)

        // Maps the launch type to a category chip; the default -1 and any unmapped value (such as
        // 3 or 7) leave no category selected.
        when (intent.getIntExtra("TYPE_FEEDBACK", -1)) {
            0 -> {
                selectFeedbackType(findViewById<TypeCompatTextView>(R.id.tv_feedback_type_error))
            }
            1 -> {
                selectFeedbackType(findViewById<TypeCompatTextView>(R.id.tv_feedback_type_suggestion))
            }
            2 -> {
                selectFeedbackType(findViewById<TypeCompatTextView>(R.id.tv_feedback_type_recharge))
            }
            4 -> {
                selectFeedbackType(findViewById<TypeCompatTextView>(R.id.tv_feedback_type_others))
            }
            5 -> {
                selectFeedbackType(findViewById<TypeCompatTextView>(R.id.tv_feedback_type_artificat))
            }
            6 -> {
                selectFeedbackType(findViewById<TypeCompatTextView>(R.id.tv_feedback_type_real_identify))
            }
            8 -> {
                selectFeedbackType(findViewById<TypeCompatTextView>(R.id.tv_feedback_type_login))
            }
        }

        // A user id of 0 is treated as logged out: the customer service entry is hidden and the
        // message hint is cleared. The config check below runs afterwards, so
        // all_showCustomerService can show the entry again.
        if (AccountManager.getLoggedInUserId() == 0L) {
            findViewById<CommonTitleBar>(R.id.v_title_bar)?.right()?.text?.apply {
                setGone()
            }
            findViewById<EditText>(R.id.et_feedback_msg).hint = ""
        }

        if (DataConfigManager.getPageConfigOrDefault().global.all_showCustomerService) {
            findViewById<CommonTitleBar>(R.id.v_title_bar)?.right()?.text?.apply {
                setVisible()
            }
        }

        // When the category row is shown, the login chip and the artificat chip are mutually
        // exclusive: exactly one of them is visible.
        if (DataConfigManager.getPageConfigOrDefault().global.all_showFeedbackType) {
            findViewById<RelativeLayout>(R.id.layout_feedback_type).setVisible()
            val showLogin = DataConfigManager.getPageConfigOrDefault().global.all_showFeedbackTypeLoginItem
            findViewById<TypeCompatTextView>(R.id.tv_feedback_type_login).visibility = if (showLogin) View.VISIBLE else View.GONE
            findViewById<TypeCompatTextView>(R.id.tv_feedback_type_artificat).visibility = if(!showLogin) View.VISIBLE else View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.layout_feedback_type).setGone()
        }

        // After each edit the counter and submit state are refreshed. When updateCharCount
        // truncates, setting the text fires this watcher again, and the second pass takes the
        // counter branch.
        findViewById<EditText>(R.id.et_feedback_msg).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateCharCount()
                updateSubmitState()
            }

            override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
            }
        })
        // Both inputs are explicitly made focusable with a visible cursor so they accept touch
        // focus regardless of the layout's defaults.
        findViewById<EditText>(R.id.et_email).isFocusable = true
        findViewById<EditText>(R.id.et_email).isCursorVisible = true
        findViewById<EditText>(R.id.et_email).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_feedback_msg).isFocusable = true
        findViewById<EditText>(R.id.et_feedback_msg).isCursorVisible = true
        findViewById<EditText>(R.id.et_feedback_msg).isFocusableInTouchMode = true
        updateCharCount()
        bindPhotoViews()
        // Submit starts disabled and is then recomputed by updateSubmitState, which may enable it
        // at once if the intent preselected a category.
        findViewById<TypeCompatTextView>(R.id.tv_submit).apply {
            isEnabled = false
            setOnClickListener(this@FeedbackActivity)
        }
        updateSubmitState()
    }

    /**
     * One click handler serves the category chips, the add and delete photo controls and submit;
     * ids that are not listed are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_feedback_type_error,
            R.id.tv_feedback_type_suggestion,
            R.id.tv_feedback_type_recharge,
            R.id.tv_feedback_type_others,
            R.id.tv_feedback_type_artificat,
            R.id.tv_feedback_type_login,
            R.id.tv_feedback_type_real_identify -> selectFeedbackType(v as TextView)
            R.id.layout_add -> requestCameraPermission()
            // Delete button N removes photoPaths[N], relying on the slot order set up in
            // bindPhotoViews.
            R.id.img_delete0 -> removePhoto(0)
            R.id.img_delete1 -> removePhoto(1)
            R.id.img_delete2 -> removePhoto(2)
            R.id.img_add -> requestCameraPermission()
            R.id.tv_submit -> submitFeedback()
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_activity_feedback)
        // -1 is the color int 0xFFFFFFFF, opaque white; light mode is then applied for the white
        // status bar.
        StatusBarUtil.setColor(this, -1)
        StatusBarUtil.setLightMode(this)

        initView()
    }

    /**
     * Detaches the listener built in submitFeedback from the data object before the activity is
     * torn down.
     */
    override fun onDestroy() {
        feedbackData?.feedbackStatusListener = null
        super.onDestroy()
    }

    private fun takePhoto() {
        // Remaining free slots, e.g. 3 − 1 already picked = 2, so the picker cannot exceed the
        // total of three.
        val fileCount = maxPhotoCount - photoPaths.size
        ImagePickerBuilder().apply {
            pickerParam.mode = Mode.PICTURE
            pickerParam.isShowTipByDialog = true
            pickerParam.maxSelectLimit = fileCount
            // The tip always quotes the overall maximum of 3, not the remaining count.
            val maxSelectTip = String.format(AppContextHolder.getString(FrameworkR.string.str_photos_selected_limit), maxPhotoCount)
            pickerParam.maxSelectLimitTip = maxSelectTip
            pickerParam.imageSizeMaxLimit = maxImageSize / 1024
            // The same 5 MB limit is converted to megabytes for the size tip text.
            val imageMb = FP.bytesToMb(maxImageSize)
            val maxSizeTip = String.format(AppContextHolder.getString(FrameworkR.string.str_photos_selected_size_limit), imageMb)
            pickerParam.imageSizeMaxLimitTip = maxSizeTip
            pickerParam.callback = object : PickerCallback {
                override fun onSuccess(list: ArrayList<ImageItem>) {
                    // Only non-empty results are used; each picked item contributes its file path.
                    if (list.isNotEmpty()) {
                        addPhotos(ArrayList<String>(list.size).apply {
                            for (item in list) {
                                add(item.path)
                            }
                        })
                    }
                }

            }
        }.build(this)
    }

    /**
     * Reads the current length and cuts anything past 200 characters, for example a 250-character
     * paste keeps the first 200 with the cursor at the end. Otherwise it renders the counter.
     */
    private fun updateCharCount() {
        val textLen = findViewById<EditText>(R.id.et_feedback_msg).text.toString().length
        if (textLen > maxMsgLength) {
            val editStr = findViewById<EditText>(R.id.et_feedback_msg).text
            findViewById<EditText>(R.id.et_feedback_msg).text = editStr.subSequence(0, maxMsgLength) as Editable
            findViewById<EditText>(R.id.et_feedback_msg).setSelection(maxMsgLength)
        } else {
            // Shows the current length in dark color followed by the limit, e.g. "37/200".
            findViewById<TypeCompatTextView>(R.id.feedbback_char_count).setText(Html.fromHtml("<font color=\"#1d1d1d\">$textLen</font>/$maxMsgLength"))
        }
    }

    /**
     * Slots with a path are shown and loaded; the remaining slots are hidden and their image
     * cleared. With 2 paths, slots 0 and 1 show, slot 2 hides, and the add tile stays visible; at
     * 3 paths the add tile is hidden.
     */
    private fun refreshPhotoViews() {
        for (index in 0 until photoViews.size) {
            if (photoPaths.size > index) {
                photoViews[index].layout.visibility = View.VISIBLE
                glideUtils.loadImage(photoViews[index].photo, photoPaths[index])
            } else {
                photoViews[index].layout.visibility = View.GONE
                photoViews[index].photo.setImageResource(0)
            }
        }
        if (photoPaths.size == photoViews.size) {
            findViewById<RelativeLayout>(R.id.layout_add).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.layout_add).visibility = View.VISIBLE
        }
    }

    /**
     * The order of the holders added here defines slot indexes 0–2, which must line up with
     * img_delete0–2 and with photoPaths positions.
     */
    private fun bindPhotoViews() {
        findViewById<RelativeLayout>(R.id.layout_add).setOnClickListener(this)
        photoViews.add(PhotoLayoutHolder(findViewById<RelativeLayout>(R.id.layout_photo0), findViewById<RoundCornerImageView>(R.id.img_photo0)))
        photoViews.add(PhotoLayoutHolder(findViewById<RelativeLayout>(R.id.layout_photo1), findViewById<RoundCornerImageView>(R.id.img_photo1)))
        photoViews.add(PhotoLayoutHolder(findViewById<RelativeLayout>(R.id.layout_photo2), findViewById<RoundCornerImageView>(R.id.img_photo2)))

        findViewById<ImageView>(R.id.img_delete0).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_delete1).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_delete2).setOnClickListener(this)
    }

    /**
     * Registers the callback before issuing the request. A grant opens the picker, cancel does
     * nothing, and "never ask again" shows a settings dialog instead.
     */
    private fun requestCameraPermission() {
        val permissionCallback = object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                Log2.info("FeedbackActivity", "camera permission granted.")
                takePhoto()
            }

            override fun onCancel() {
            }

            override fun onNeverAskAgain() {
                Log2.info("FeedbackActivity", "camera permission denied.")
                PermissionDialogUtil.showMusicPermissionDialog(this@FeedbackActivity)
            }
        }
        PermissionDialogUtil.apply {
            registerPermissionCallback2(this@FeedbackActivity, permissionCallback)
            requestPermissionsByType(
                this@FeedbackActivity,
                title = FrameworkR.string.storage_permission_title,
                content = FrameworkR.string.storage_permission_explain
            )
        }
    }

    /**
     * Submit is enabled when the message is non-empty, or when a category other than "others" is
     * selected. Example: empty text with "others" disables it, while empty text with "suggestion"
     * enables it, though submitFeedback then rejects the empty message with a toast.
     */
    private fun updateSubmitState() {
        val contentLength = findViewById<EditText>(R.id.et_feedback_msg).text.toString().length
        val noneSelectDes = selectedTypeView == findViewById<TypeCompatTextView>(R.id.tv_feedback_type_others)
        findViewById<TypeCompatTextView>(R.id.tv_submit).isEnabled = contentLength != 0 || !noneSelectDes && selectedTypeView != null
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null before the decor view exists, so the keyboard is hidden only
        // when there is a window token to use.
        val view = window.peekDecorView()
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Checks network and message before showLoading, so that neither early return leaves a loading
     * indicator on screen.
     */
    private fun submitFeedback() {
        val service = ServiceLocator.getService(IFeedbackLogService::class.java)
        Log2.info("FeedbackActivity", "feedback:${service?.extInfoMaps ?: emptyMap<String, String>()}")
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToastRes(FrameworkR.string.network_error)
            return
        }
        val feedback = findViewById<EditText>(R.id.et_feedback_msg).text.toString()
        if (TextUtils.isEmpty(feedback)) {
            ToastUtil.showToastRes(FrameworkR.string.feedback_no_msg_tip)
            return
        }

        showLoading()
        // With no category selected, toString on the null text yields the string "null".
        val feedbackType = selectedTypeView?.text.toString()
        // An empty guid is sent when the IWellato service is not available.
        val guid = ServiceLocator.getService(IWellato::class.java)?.getHdid() ?: ""
        // On success the user sees a toast and the screen closes. On failure loading is hidden and
        // the form stays open with its contents, so the user can resubmit.
        val listener = object : FeedbackData.FeedbackStatusListener {
            override fun onProgressChange(progress: Int) {
                Log2.info("FeedbackActivity", "upload log progress:$progress")
            }

            override fun onComplete() {
                Log2.info("FeedbackActivity", "upload log success")
                ToastUtil.showToastRes(FrameworkR.string.feedback_submit_tip)
                hideLoading()
                finish()
            }

            override fun onFailure(failReason: FeedbackData.FeedbackStatusListener.FailReason) {
                hideLoading()
                ToastUtil.showToastRes(FrameworkR.string.im_feedback_error)
                Log2.info("FeedbackActivity", "upload log fail$failReason")
            }
        }
        // Content is formatted as "funmet#<type>#<message>", e.g. "funmet#Suggestion#App crashes".
        // The photo path list and all HMR log files go along with the message, plus the device
        // guid and the email field text.
        feedbackData = FeedbackData.FeedbackDataBuilder("YOUR_FEEDBACK_APP_ID", AccountManager.getLoggedInUserId(), "funmet#${feedbackType}#$feedback")
            .withImagePathlist(photoPaths)
            .withCustomPathlist(collectHmrLogs())
            .withGuid(guid)
            .withContactInfo(findViewById<EditText>(R.id.et_email).text.toString())
            .withMarketChannel("")
            .withProfileId("0")
            .withStatusListener(listener)
            .data
        // Hands the data to the log service; the feedback_1 toast is shown right after dispatch,
        // before the upload reports completion.
        ServiceLocator.getService(IFeedbackLogService::class.java)?.feedback(0, feedbackData!!)
        ToastUtil.showToastRes(FrameworkR.string.feedback_1)
    }

    /**
     * 移除图片
     */
    private fun removePhoto(index: Int) {
        // index must be below photoPaths.size, otherwise removeAt throws
        // IndexOutOfBoundsException; the later paths shift down one slot on refresh.
        photoPaths.removeAt(index)
        refreshPhotoViews()
    }

    /**
     * 选择反馈类型
     */
    private fun selectFeedbackType(tv: TextView) {
        // Deselects the previous chip and selects the new one, so at most one chip is in the
        // selected state. The message hint is then set and the submit state recomputed.
        selectedTypeView?.isSelected = false
        selectedTypeView = tv
        selectedTypeView?.isSelected = true
        selectedType = selectedTypeView?.text.toString()
        findViewById<EditText>(R.id.et_feedback_msg).hint = getString(FrameworkR.string.me_feedback_des)
        updateSubmitState()
    }

    private fun addPhotos(photos: List<String>?) {
        photos?.let {
            // A batch that would overflow is dropped whole: with 2 paths held, picking 2 more
            // (total 4 > 3) adds nothing.
            if (it.size + photoPaths.size > maxPhotoCount) {
                return
            }
            photoPaths.addAll(it)
            refreshPhotoViews()
        }
    }

    /**
     * Collects every entry in <storage dir>/yylogger/log/HMR. A missing directory makes listFiles
     * return null, which gives an empty list, and any thrown error is printed and also gives an
     * empty list.
     */
    private fun collectHmrLogs(): List<File> {
        return try {
            val result = ArrayList<File>()
            val logFileDir = StorageUtils.getStorageDir(AppContext.getContext()).absolutePath + "/yylogger/log/HMR"
            val logFileList = File(logFileDir).listFiles()?.asList()
            if (!FP.empty(logFileList)) {
                result.addAll(logFileList!!)
            }
            result
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            ArrayList()
        }
    }

    /**
     * Launcher.start passes the category code that initView reads back from "TYPE_FEEDBACK" to
     * preselect a chip.
     */
    companion object Launcher {
        fun start(activity: Activity, type: Int) {
            val intent = Intent(activity, FeedbackActivity::class.java)
            intent.putExtra("TYPE_FEEDBACK", type)
            activity.startActivity(intent)
        }
    }

}
