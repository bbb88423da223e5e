/*
 * Shows a bottom-sheet dialog listing the microphone, camera and notification permissions that a
 * remote config asks for and that are not yet granted, and lets the user request them. The
 * companion builds the name-to-id map from config and current grants, while a persisted flag
 * limits how often the dialog is offered. The fragment reads that map from its arguments, draws
 * one row per entry and registers itself with the PermissionUtil singleton. Each grant or denial
 * removes the matching entries, may open notification settings, and dismisses the dialog. While a
 * video chat activity covers it, the callback is detached; onResume reattaches it and recomputes
 * the list.
 */
package com.dorvarex.velsanor.home.dialogs

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.NotificationUtils
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.PermissionUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.data.config.PermissionRequireListConfig
import com.dorvarex.velsanor.profile.api.IUserService
import logging.Log as LogX
import app.vip2.isCurrentUserMale
import app.vip2.isMale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import service.ServiceLocator

/**
 * Receives PermissionUtil results only while registered through addCallback, which happens in
 * onViewCreated and again in onResume after a video chat cover.
 */
class PermissionRequireDialog : BaseDialog(), PermissionUtil.OnPermissionResult {
    /**
     * Set when an activity-flow emission finds the video chat activity alive; onResume consumes it
     * to re-register and rebuild the list, then clears it.
     */
    private var videoActivityCover = false

    //targetPermissions: key: permissionName, value: permissionId
    private val targetPermissions = LinkedHashMap<String, String>()

    /**
     * Per-instance guard so event 1009 goes out once per dialog instance, even though
     * reportShowEventOnce is also reached from recheckPermissionAndUpdate.
     */
    private var hasSentShowEvent = false

    private var isRequestingPermission = false

    override fun getDialogTag(): String {
        return "PermissionRequireDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_permission_require_dialog_layout, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.framework.R.style.BottomSheetDialog)
        // Persists the shown flag at creation time, so shouldShowDialog returns false from then on
        // even if the user closes the dialog at once.
        setupDialogState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before initView, because populatePermissionItems builds rows from
        // targetPermissions.
        initData()
        initView(view)
        registerPermissionListener()
        reportShowEventOnce()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addCallback calls in onViewCreated and onResume.
        unregisterPermissionListener()
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            if (window != null) {
                // Outside taps do not cancel the dialog.
                setCanceledOnTouchOutside(false)
                window!!.run {
                    // Full width and content height, pinned to the bottom over a transparent
                    // window background so the layout's own shape shows as a bottom sheet.
                    setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    setGravity(Gravity.BOTTOM)
                    attributes.windowAnimations = com.dorvarex.velsanor.framework.R.style.DialogAnimation

                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only after a video chat cover: permissions may have changed meanwhile, so the list is
        // recomputed from config rather than reused from the arguments.
        if (videoActivityCover) {
            registerPermissionListener()
            recheckPermissionAndUpdate()
            videoActivityCover = false
        }
        LogX.i(TAG, "onResume isVideoActivityCover $videoActivityCover")
    }

    override fun hasPermission(requestCode: Int, grantedPermissions: MutableList<String>) {
        LogX.i(TAG, "hasPermission() grantedPermissions $grantedPermissions requestCode: $requestCode")
        // Entries whose id is granted are removed first, which already requests dismissal; event
        // 2012 is still sent once per granted id with the last and current page ids.
        grantedPermissions.apply {
            removeProcessedPermissions(this)
            forEach {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent(BIZ_NAME, "2012", *arrayOf(
                    PermissionDialogUtil.toPermissionCode(it),
                    "${StatisticHelper.lastPageId}",
                    "2",
                    "${StatisticHelper.currentPageId}"
                ))
            }
        }
    }

    override fun noPermission(
        requestCode: Int,
        deniedPermissions: MutableList<String>,
        neverAskAgain: Boolean
    ) {
        LogX.i(
            TAG,
            "noPermission() deniedPermissions $deniedPermissions requestCode: $requestCode" +
                    ", neverAskAgain $neverAskAgain"
        )
        // Denied entries are removed the same way as granted ones; nothing is reported for denials
        // and the dialog is dismissed either way.
        deniedPermissions.apply {
            removeProcessedPermissions(this)
        }
    }

    private fun onPermissionSuccess() {
    }

    private fun onPermissionFailed() {
    }

    override fun onPause() {
        super.onPause()
        LogX.i(TAG, "onPause")
    }

    private fun setupDialogState() {
        markDialogShown()
    }

    /**
     * Matches processed ids against map values, which are permission ids, not names. However many
     * entries remain, it opens notification settings when the notification entry is still present
     * and then dismisses. For example, granting RECORD_AUDIO with {mic, notification} removes mic,
     * opens notification settings and closes the dialog.
     */
    private fun removeProcessedPermissions(processedPermissions: List<String>) {
        LogX.i(TAG, "onPermissionProcessed size ${processedPermissions.size}")
        val iterator = targetPermissions.entries.iterator()
        while (iterator.hasNext()) {
            if (processedPermissions.contains(iterator.next().value)) {
                iterator.remove()
            }
        }

        dismissIfPermissionPresent(PERMISSION_NOTIFICATION)

        dismissAllowingStateLoss()
    }

    private fun initData() {
        arguments?.run {
            val requireList = getSerializable(KEY_TARGET_PERMISSIONS)
            // Expected as a LinkedHashMap of name to permission id, the shape
            // getTargetRequirePermissions returns; its insertion order sets the row order.
            requireList?.let {
                val map = it as LinkedHashMap<String, String>
                LogX.i(TAG, "initData permission size ${map.size}")
                targetPermissions.putAll(map)
            }
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed;
        // each emission launches a main-thread check of the video chat activity.
        viewLifecycleOwner.lifecycleScope.launch {
            BasicConfig.getActivityFlow().collect {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val service =
                        ServiceLocator.getService(IVideoChatService::class.java)
                    // While the video chat activity is alive, the callback is detached so
                    // PermissionUtil results do not reach this dialog; onResume restores it.
                    if (service?.isVideoChatActAlive().isTrueBoolean()) {
                        videoActivityCover = true
                        unregisterPermissionListener()
                    }
                    LogX.i(TAG, "isVideoActivityCover $videoActivityCover")
                }
            }
        }
    }

    private fun initView(parent: View) {
        val title = requireView().findViewById<TypeCompatTextView>(R.id.tv_title)
        title.text = getString(com.dorvarex.velsanor.framework.R.string.home_permission_require_dialog, "funmet")

        val closeBtn = parent.findViewById<ImageView>(R.id.close_btn)
        // Close dismisses and reports action code "2"; the require button starts the request and
        // reports "1".
        closeBtn.setOnClick {
            onPermissionSuccess()
            dismissAllowingStateLoss()
            reportPermissionAction("2")
        }

        val requireOpenBtn = parent.findViewById<TypeCompatTextView>(R.id.permission_require_btn)
        requireOpenBtn.setOnClick {
            onPermissionFailed()
            requestTargetPermissions()
            reportPermissionAction("1")
        }
        populatePermissionItems()
    }

    private fun populatePermissionItems() {
        val permissionWrapper = requireView().findViewById<LinearLayout>(R.id.permission_wrapper)
        // Cleared first because recheckPermissionAndUpdate calls this again on resume, and rows
        // would otherwise pile up.
        permissionWrapper.removeAllViews()

        val layoutInflater = LayoutInflater.from(requireContext())
        val topMargin = ScreenUtils.dpToPx(14)
        val itemWidth = ScreenUtils.dpToPx(285)
        val itemHeight = ScreenUtils.dpToPx(58)
        // Each row is 285x58 dp with a 14 dp top margin, converted to pixels once before the loop.
        val entries = targetPermissions.entries
        for (entry in entries) {
            val itemView = layoutInflater.inflate(R.layout.home_permission_require_item, null)

            var permissionDrawableRes = 0
            // Mic and camera are recognized by permission id, notification by its name key. The
            // label is the key with its first letter uppercased, so "camera" becomes "Camera". Any
            // other entry gets an empty label and drawable id 0.
            val permissionName = if (entry.value == Manifest.permission.RECORD_AUDIO) {
                permissionDrawableRes = R.drawable.icon_permission_require_mic
                entry.key.replaceFirstChar { it.uppercaseChar() }
            } else if (entry.value == Manifest.permission.CAMERA) {
                permissionDrawableRes = R.drawable.icon_permission_require_camera
                entry.key.replaceFirstChar { it.uppercaseChar() }
            } else if (entry.key == PERMISSION_NOTIFICATION) {
                permissionDrawableRes = R.drawable.icon_permission_require_notification
                entry.key.replaceFirstChar { it.uppercaseChar() }
            } else {
                ""
            }

            itemView.findViewById<ImageView>(R.id.permission_require_icon).apply {
                setImageResource(permissionDrawableRes)
            }
            itemView.findViewById<TypeCompatTextView>(R.id.permission_require_name).apply {
                text = permissionName
            }
            val layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight)
            layoutParams.topMargin = topMargin
            permissionWrapper.addView(itemView, layoutParams)
        }
    }

    private fun requestTargetPermissions() {
        val targetPermissions = ArrayList<String>()
        // Only ids that PermissionUtil treats as required are requested, with request code 1;
        // results come back through hasPermission or noPermission.
        this.targetPermissions.values.forEach {
            if (PermissionUtil.isRequiredPermission(it)) {
                targetPermissions.add(it)
            }
        }
        isRequestingPermission = true
        // With nothing to request, the runtime flow is skipped. Notification settings open and the
        // dialog dismisses only when the notification entry is present; otherwise the dialog stays
        // open.
        if (targetPermissions.isEmpty()) {
            dismissIfPermissionPresent(PERMISSION_NOTIFICATION)
        } else {
            PermissionUtil.getInstance().requestPermissions(requireActivity(), 1, targetPermissions)
        }
    }

    private fun recheckPermissionAndUpdate() {
        // Replaces the argument-supplied list with a fresh computation, so entries granted while
        // covered drop out; an empty result dismisses the dialog instead of redrawing.
        targetPermissions.clear()
        targetPermissions.putAll(
            getTargetRequirePermissions(
                requireContext()
            )
        )
        LogX.i(TAG, "recheckPermissionAndUpdate, target permission size ${targetPermissions.size}")
        if (targetPermissions.size > 0) {
            populatePermissionItems()
        } else {
            dismissAllowingStateLoss()
        }

        reportShowEventOnce()
    }

    private fun reportShowEventOnce() {
        // 显示事件只上报一次
        if (!hasSentShowEvent) {
            hasSentShowEvent = true
            val permissionBuilder = StringBuilder()
            // Joins permission ids, each followed by "_", so mic and camera give
            // "android.permission.RECORD_AUDIO_android.permission.CAMERA_". The first field is "1"
            // for a male current user and "2" otherwise.
            targetPermissions.values.forEach {
                permissionBuilder.append(it)
                permissionBuilder.append("_")
            }
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                BIZ_NAME, "1009",
                *arrayOf(
                    if (isCurrentUserMale()) "1" else "2",
                    permissionBuilder.toString()
                )
            )
        }
    }

    /**
     * Event 2010 carries the same gender flag and id string as the show event, plus errCode.
     */
    private fun reportPermissionAction(errCode: String) {
        val permissionBuilder = StringBuilder()
        targetPermissions.values.forEach {
            permissionBuilder.append(it)
            permissionBuilder.append("_")
        }

        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            BIZ_NAME, "2010",
            *arrayOf(
                if (isCurrentUserMale()) "1" else "2",
                permissionBuilder.toString(),
                errCode
            )
        )
    }

    private fun dismissIfPermissionPresent(permissionName: String) {
        // Checked by name key; reached after a request result or when there was nothing to
        // request.
        if (targetPermissions.containsKey(permissionName)) {
            NotificationUtils.openNotificationSettings()
            dismissAllowingStateLoss()
        }
    }

    private fun unregisterPermissionListener() {
        PermissionUtil.getInstance().removeCallback(this)
    }

    private fun registerPermissionListener() {
        PermissionUtil.getInstance().addCallback(this)
    }

    companion object {
        val KEY_TARGET_PERMISSIONS = "key_target_permissions"
        private val SHOW_TAG = "home_permission_req_dialog_show_tag"

        val TAG = "PermissionRequireDialog"

        /**
         * Business id passed as the first argument of every sendEvent call here.
         */
        private const val BIZ_NAME = "14020"

        private const val PERMISSION_MICROPHONE = "mic"
        private const val PERMISSION_CAMERA = "camera"
        private const val PERMISSION_NOTIFICATION = "notification"
        // key: permissionName, value: permissionId
        private val PERMISSION_MAP = linkedMapOf(
            PERMISSION_MICROPHONE to Manifest.permission.RECORD_AUDIO,
            PERMISSION_CAMERA to Manifest.permission.CAMERA,
            PERMISSION_NOTIFICATION to ""
        )

        /**
         * True when every permission in [targetPermissions] (name to permission id) is granted;
         * the notification entry counts as granted while notifications are enabled.
         */
        fun hasAllPermissionsGranted(targetPermissions: LinkedHashMap<String, String>): Boolean {
            // An empty map yields true, since all over no entries is true.
            val context = BasicConfig.getAppContext()
            return targetPermissions.all { (name, permId) ->
                if (name == PERMISSION_NOTIFICATION) {
                    NotificationUtils.isNotificationEnabled()
                } else {
                    PermissionUtil.isPermissionGranted(context, permId)
                }
            }
        }

        fun shouldShowDialog(targetPermissions: LinkedHashMap<String, String>): Boolean {
            // Preference flag written by markDialogShown and never cleared here, so once set this
            // returns false regardless of the map.
            val hasShownOnce = PreferenceHelper.getInstance().getBooleanOr(SHOW_TAG, false)
            LogX.i(TAG, "shouldShowDialog hasShown $hasShownOnce, permission size ${targetPermissions.size}.")
            return targetPermissions.size > 0 && !hasShownOnce
        }

        fun getTargetRequirePermissions(context: Context): LinkedHashMap<String, String> {
            val targetPermissions = LinkedHashMap<String, String>()
            // A missing config leaves the result empty, which makes shouldShowDialog false.
            val permConfig = AppConfigV2.getObject(
                AppConfigKey.HOME_PERMISSION_REQUIRE_LIST, PermissionRequireListConfig::class.java)
            permConfig?.apply {
                val currentIsMale = ServiceLocator.getService(IUserService::class.java)
                    ?.getCurrentUserInfo()?.isMale()
                // A male current user takes the malePermission list; otherwise the
                // femalePermission list is used.
                val target = if (currentIsMale.isTrueBoolean()) {
                    this.malePermission
                } else {
                    this.femalePermission
                }
                target.forEach {
                    // Names are lowercased, so "Camera" matches. Unknown names are skipped, and a
                    // repeated name keeps its first position in the map. For example,
                    // ["Mic","camera","notification"] with camera granted and notifications
                    // enabled yields {mic=RECORD_AUDIO}.
                    val lowerName = it.lowercase()
                    if (PERMISSION_MAP.containsKey(lowerName)) {
                        val permId = PERMISSION_MAP[lowerName]!!
                        // Notification state comes from NotificationUtils rather than
                        // PermissionUtil; when enabled, the entry is skipped.
                        if (lowerName == PERMISSION_NOTIFICATION && NotificationUtils.isNotificationEnabled()) {
                            LogX.i(TAG, "permission $lowerName has granted, continue.")
                            return@forEach
                        }
                        if (PermissionUtil.isPermissionGranted(context, permId)) {
                            LogX.i(TAG, "permission $permId has granted, continue.")
                            return@forEach
                        }
                        targetPermissions[lowerName] = permId
                    }
                }
            }
            LogX.i(TAG, "getTargetRequirePermissions size ${targetPermissions.size}")
            return targetPermissions
        }

        fun markDialogShown() {
            PreferenceHelper.getInstance().putBoolean(SHOW_TAG, true)
        }
    }
}
