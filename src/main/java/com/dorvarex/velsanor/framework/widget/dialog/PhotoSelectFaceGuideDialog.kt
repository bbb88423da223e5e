package com.dorvarex.velsanor.framework.widget.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.bean.PhotoSelectFaceGuide
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.profile.api.IUserService
import com.google.android.material.bottomsheet.BottomSheetDialog
import service.ServiceLocator

/**
 * The sheet shown before a profile photo is picked: the guide picture for the user's gender (from
 * the UPLOAD_AVATAR_GUIDE config, left out when there is none), then "take photo", "album" and
 * "cancel". Each row closes the sheet and tells [listener].
 */
class PhotoSelectFaceGuideDialog(
    context: Context?,
    private val listener: OnItemClickListener?
) : BottomSheetDialog(context!!) {

    interface OnItemClickListener {
        fun clickSelectCamera()
        fun clickSelectPhoto()
        fun clickCancel()
    }

    init {
        val inflater = LayoutInflater.from(getContext())
        val root = LinearLayout(getContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        val guide = AppConfigV2.getObject(AppConfigKey.UPLOAD_AVATAR_GUIDE, PhotoSelectFaceGuide::class.java)
        val male = ServiceLocator.getService(IUserService::class.java)?.currentIsMale() == true
        val url = if (male) guide?.urlPhotoSelectMale else guide?.urlPhotoSelectFemale
        if (!url.isNullOrEmpty()) {
            val image = ImageView(getContext()).apply { adjustViewBounds = true }
            root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            GlideUtilsKt.loadImageSimple(image, url)
        }
        fun row(text: Int, action: () -> Unit) {
            val view = inflater.inflate(R.layout.layout_common_popup_dialog_button, root, false) as TextView
            view.setText(text)
            view.setOnClickListener {
                dismiss()
                action()
            }
            root.addView(view)
        }
        row(R.string.login_take_photo) { listener?.clickSelectCamera() }
        row(R.string.login_album) { listener?.clickSelectPhoto() }
        row(R.string.cancel) { listener?.clickCancel() }
        setContentView(root)
        setOnCancelListener { listener?.clickCancel() }
    }
}
