/*
 * Shows a bottom-anchored dialog that fills the screen. When the share data asks for an image, it
 * builds a share card from the current user's avatar and nickname, three remote background images,
 * the invite code taken from the share link, and a QR code that encodes that link. The factory
 * sets the two nullable fields before the fragment is shown. onViewCreated then reports an
 * analytics event, wires the cancel button and fills the card. Saving goes through a storage
 * permission request: on grant, the card's layout is drawn into a bitmap and written out in a
 * coroutine, and the dialog is dismissed on the main thread after a toast that reports the result.
 */
package com.dorvarex.velsanor.dialog

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import service.AxisService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ImageUtils2
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.share.R
import com.dorvarex.velsanor.share.api.ShareData
import com.dorvarex.velsanor.share.api.ShowType
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import app.wellato.WellatoReporter
import app.log2.Log2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import profile.cover.ProfileCover
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable
import java.util.HashMap

class ShareImageDialog : BaseDialog() {

    companion object {
        /**
         * Both values are set as plain fields, not fragment arguments, and either may be null;
         * later code then skips the image card and leaves the cancel button unwired.
         */
        fun create(shareUserInfo: ProfileCover?, shareData: ShareData?): ShareImageDialog {
            return ShareImageDialog().apply {
                this.shareUserInfo = shareUserInfo
                this.shareData = shareData
            }
        }
    }

    /**
     * Read only by sendWellatoEvent for gender and identity; when it is null, both are reported as
     * 0.
     */
    private var shareUserInfo: ProfileCover? = null

    /**
     * Drives the layout: type 1 enables the cancel button, showType IMAGE builds the card,
     * shareLink feeds the invite code and QR code, and roomSid is reported in the analytics event.
     */
    private var shareData: ShareData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        // setStyle takes effect only when called before the dialog is created, which is why it
        // sits in onCreate rather than in onCreateView.
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.framework.R.style.UserCardBottomDialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the inflated layout draw its own shapes instead of
        // the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.attributes?.windowAnimations = com.dorvarex.velsanor.framework.R.style.DialogAnimation
        return inflater.inflate(R.layout.funmet_layout_dialog_image_share, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Applied after the base onStart has shown the dialog; filling both dimensions makes the
        // whole screen the dialog area, with content pinned to the bottom.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event is reported first, then the cancel button and card are set up; the card must
        // be filled before any save draws it.
        sendWellatoEvent()
        setupCancelButton()
        setupImageContent()
        // A long press on the QR background reaches this same handler through performClick, so
        // both paths share the network check and the report.
        view.findViewById<TypeCompatTextView>(R.id.save_local)?.setOnClickWithNetworkCheck {
            saveImageToLocal()

            WellatoReporter.sendWellatoEvent(4, 1)
        }
    }


    private fun setupCancelButton() {
        // Only share type 1 shows the cancel button; for other types its visibility stays as
        // inflated and no listener is set.
        if (shareData?.type == 1) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_cancel)?.apply {
                visibility = View.VISIBLE
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                    onCancelClick(this@ShareImageDialog, v)
                        }
                })
            }
        }
    }

    private fun onCancelClick(dialog: ShareImageDialog, v: View){
        // The state-loss-tolerant dismiss does not throw when a click arrives after the fragment's
        // state has been saved.
        dialog.dismissAllowingStateLoss()

    }

    @SuppressLint("CheckResult")
    private fun saveImageToLocal() {
        XXPermissions.setCheckMode(false)
        XXPermissions.with(this)
            .permission(
                PermissionDialogUtil.getStoragePermissions()
            )
            .request(object : OnPermissionCallback {
                // never is true when the user chose not to be asked again; then a dialog offers to
                // open the system permission settings, and otherwise only a toast with the same
                // message is shown.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    Log2.info("ShareImageDialog", "storage permission denied. is never $never")
                    // The message template takes the storage permission name and the share-picture
                    // label as its two arguments.
                    val tips = String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.function_not_work_for_permissions),
                        getString(com.dorvarex.velsanor.framework.R.string.permission_storage_name),
                        getString(com.dorvarex.velsanor.framework.R.string.share_pic)
                    )

                    if (never) {
                        CommonDialog.Builder().setContent(tips)
                            .setCancelText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.cancel))
                            .setConfirmText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.live_setting))
                            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener{
                                override fun onConfirm() {
                                    XXPermissions.startPermissionActivity(context!!, permissions)
                                }
                            }).build()
                            .show(requireActivity())
                    } else {
                        ToastUtil.showShortToast(tips)
                    }
                }

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    Log2.info("ShareImageDialog", "storage permission granted.")

                    // The card is looked up through the dialog; if it is missing, nothing is saved
                    // and the dialog stays open.
                    val imageLayout = dialog?.findViewById<ConstraintLayout>(R.id.rl_image) ?: return
                    Log2.info("ShareImageDialog", "start viewConversionBitmap()")

                    // Rendering uses the card's current laid-out width and height, so it captures
                    // whatever the views display at this moment.
                    val bitmap = viewConversionBitmap2(imageLayout)
                    Log2.info("ShareImageDialog", "end viewConversionBitmap()")
                    bitmap ?: return
                    // lifecycleScope runs on the main dispatcher by default. The result of
                    // saveBitmap is treated as a file path, with an empty string meaning failure.
                    lifecycleScope.launch {
                        val result = ImageUtils2.saveBitmap(bitmap)
                        Log2.info("ShareImageDialog", "processShareAction() save success file path: $result")
                        withContext(Dispatchers.Main) {
                            if (result.isEmpty()) {
                                ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.save_failed))
                            } else {
                                ToastUtil.showShortToast(getStringById(com.dorvarex.velsanor.framework.R.string.save_suc))
                            }
                            // The dialog is dismissed after either outcome, so one save attempt
                            // always ends it.
                            dismissAllowingStateLoss()
                        }
                    }
                }
            })
    }

    private fun setupImageContent() {
        // Only the IMAGE show type builds the card; any other value, or null shareData, hides it
        // with setGone.
        if(shareData?.showType == ShowType.IMAGE){
            setVisible(requireView().findViewById<ConstraintLayout>(R.id.rl_image))
            // The avatar and nickname come from the user service's current user, not from
            // shareUserInfo.
            GlideUtilsKt.loadAvatar(requireView().findViewById<CircleImageView>(R.id.civ_avatar), AxisService.lookupService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl)
            ScreenUtils.getWidthPixels()
            val background: ImageView = requireView().findViewById(R.id.iv_background)
            GlideUtilsKt.loadImage(background, "http://oss.media.example/common/admin/file/16729807795091672898511176bg_share_image.webp")
            val contentBg: ImageView = requireView().findViewById(R.id.iv_content_bg)
            GlideUtilsKt.loadImage(contentBg, "http://oss.media.example/common/admin/file/1672981292098bg_share_msg_content.webp")
            val qrCodeBg: ImageView = requireView().findViewById(R.id.iv_qrcode_bg)
            GlideUtilsKt.loadImage(qrCodeBg, "http://oss.media.example/common/admin/file/1672898593674bg_share_qr_image.webp")

            val nickName: TextView = requireView().findViewById(R.id.tv_nickname)
            nickName.text = String.format("%s", AxisService.lookupService(IUserService::class.java)?.getCurrentUserInfo()?.nickName)

            (runCatching { Uri.parse(shareData?.shareLink)?.getQueryParameter("invitedCode") }.getOrNull() ?: "")
                    .apply {
                        // The invite code is the invitedCode query parameter of shareLink; a link
                        // ending in ?invitedCode=AB12 shows AB12, while a parse error or a missing
                        // parameter shows an empty string.
                        requireView().findViewById<TypeCompatTextView>(R.id.tv_invite_code).text = this
                    }
            Log2.info("ShareImageDialog", "start createQRCodeBitmap()")
            // A null link is encoded as an empty string, and the QR image is built synchronously
            // before it is set.
            val bitmap = createQRCodeBitmap(shareData?.shareLink ?: "")
            Log2.info("ShareImageDialog", "end createQRCodeBitmap()")
            requireView().findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(bitmap)

            // The long press is attached to iv_qrcode_bg, the same view the QR background image
            // was loaded into above.
            val imageView: ImageView = requireView().findViewById(R.id.iv_qrcode_bg)

            imageView.setOnLongClickListener(object: View.OnLongClickListener{
                override fun onLongClick(v:View): Boolean {
                    return onQrCodeLongClick(this@ShareImageDialog, v)
                }
            })
        }else{
            setGone(requireView().findViewById<ConstraintLayout>(R.id.rl_image))
        }
    }

    private fun onQrCodeLongClick(dialog: ShareImageDialog,v: View):Boolean{
        // Replaying the save button's click sends the long press through the same network check,
        // permission request and save path; returning true consumes the event.
        dialog.requireView().findViewById<TypeCompatTextView>(R.id.save_local).performClick()
        return true
    }

    private fun createQRCodeBitmap(url: String): Bitmap {
        // The side length in pixels is 140 dp converted, for example 420 px at a density of 3; the
        // matrix is requested at exactly this size, so each matrix entry maps to one bitmap pixel.
        val wh: Int = dpToPx(140)
        val hints = Hashtable<EncodeHintType, String>()
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        // Error-correction level H and a one-module quiet zone are passed as strings, which ZXing
        // parses from the hints table.
        hints[EncodeHintType.ERROR_CORRECTION] = "H"
        hints[EncodeHintType.MARGIN] = "1"
        val bitMatrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, wh, wh, hints)

        // Pixels are stored row-major at index y * wh + x, so with wh = 420 the entry at x = 5, y
        // = 2 lands at 845; set entries become opaque black and the others opaque white.
        val pixelsArr = IntArray(wh * wh)
        for (y in 0 until wh) {
            for (x in 0 until wh) {
                if (bitMatrix[x, y]) {
                    pixelsArr[y * wh + x] = 0xFF000000.toInt()
                } else {
                    pixelsArr[y * wh + x] = 0xFFFFFFFF.toInt()
                }
            }
        }
        val qrcodeBitmap = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888)
        // The stride equals wh because each row in pixelsArr is exactly wh values long.
        qrcodeBitmap.setPixels(pixelsArr, 0, wh, 0, 0, wh, wh)
        return qrcodeBitmap
    }

    private fun viewConversionBitmap2(v: View): Bitmap {
        // Uses the view's laid-out size, so it must run after layout; draw renders the view and
        // all its children onto the bitmap-backed canvas.
        val w = v.width
        val h = v.height
        Log2.info("ShareImageDialog", "width: $w height: $h")
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        v.draw(c)
        return bmp
    }

    /**
     * key1 roomsid
     * key2 性别
     * key4 身份
     */
    private fun sendWellatoEvent(){
        // When shareUserInfo is null, 0 is reported; otherwise the field is converted with
        // toString, so a null field becomes the text "null".
        val gender = (if (shareUserInfo != null) shareUserInfo?.gender else 0).toString()
        val identity = (if (shareUserInfo != null) shareUserInfo?.identity else 0).toString()
        val params: MutableMap<String, String> = HashMap()
        // roomSid is interpolated into a string, so a missing shareData reports the text "null".
        params["key1"] = "${shareData?.roomSid}"
        params["key2"] = gender
        params["key4"] = identity
        // The event is sent only if AxisService finds an IWellato service; otherwise it is
        // silently skipped.
        AxisService.lookupService(IWellato::class.java)?.sendEvent("20704", "0002", params)
    }

    override fun getDialogTag() = "ShareImageDialog"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
