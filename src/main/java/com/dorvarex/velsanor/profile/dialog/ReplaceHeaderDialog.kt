/*
 * Shows a dialog with tip text, two example avatar images and a button that opens the profile
 * editor through a URI. newInstance stores the SourceType that picks the tip text. The same
 * SourceType sets the key3 value for both analytics events and the second URI argument, mapping
 * HOME to "2" and every other type to "1". setupViews runs on each view creation, loads the images
 * and sends the show event. The close icon dismisses the dialog, and so does the settings button
 * once its URI has been handled.
 */
package com.dorvarex.velsanor.profile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import app.vip2.isCurrentUserMale
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.api.IUpdateHeaderService
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.ServiceLocator
import tv.athena.core.sly.Sly
import java.util.Locale

class ReplaceHeaderDialog : BaseDialog() {
    private val tag = "ReplaceHeaderDialogFragment"

    /**
     * Set only by newInstance and not written to saved state, so a recreated dialog holds
     * NONETYPE.
     */
    var sourceType: IUpdateHeaderService.SourceType = IUpdateHeaderService.SourceType.NONETYPE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.yy.simpleui.R.style.custom_dialog2)
        Sly.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.profile_replace_header_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {  onCloseClick(it) }
        // For any type other than PROFILE or HOME, the tip keeps the text from the layout.
        if(sourceType == IUpdateHeaderService.SourceType.PROFILE){
            requireView().findViewById<TypeCompatTextView>(R.id.tv_update_tips).setText(com.dorvarex.velsanor.framework.R.string.avatar_certificate_notpass_popup_im_content)
        }else if(sourceType == IUpdateHeaderService.SourceType.HOME){
            requireView().findViewById<TypeCompatTextView>(R.id.tv_update_tips).setText(com.dorvarex.velsanor.framework.R.string.avatar_certificate_notpass_popup_profile_content)
        }
        with(GlideUtilsKt) {
            // The first image is picked by the current user's gender. Both images are requested at
            // 90 dp converted to pixels.
            requireView().findViewById<CircleImageView>(R.id.iv_pass_header).loadImageSimple(if (isCurrentUserMale()) OssResources.ico_update_right_male else OssResources.ico_update_right_female,90.dpToPx())
            requireView().findViewById<CircleImageView>(R.id.iv_unpass_header).loadImageSimple(OssResources.ico_update_left,90.dpToPx())
        }
        requireView().findViewById<Button>(R.id.btn_go_settings)?.setOnClickListener {  openProfileEditor(it) }
        // Show event. A HOME source sends key3 "2", while PROFILE or NONETYPE send "1".
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("21201","0001",hashMapOf("key3" to if (sourceType == IUpdateHeaderService.SourceType.HOME) "2" else "1"))
    }

    private fun openProfileEditor(view: View){
        // If IUriService or its profileEditorValue is unavailable, this returns early and the
        // dialog stays open.
        val format = ServiceLocator.getService(IUriService::class.java)?.profileEditorValue ?: return
        // Locale.ENGLISH keeps formatting the same on every device locale. The format receives
        // four arguments in order: "avatar", the source value, "7" and "0".
        ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(String.format(Locale.ENGLISH, format,
            "avatar", if (sourceType == IUpdateHeaderService.SourceType.HOME) "2" else "1", "7", "0"))
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(view: View){
        // Close event, using the same key3 mapping as the show event.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("21201","0002",hashMapOf("key3" to if (sourceType == IUpdateHeaderService.SourceType.HOME) "2" else "1"))
        dismissAllowingStateLoss()
    }

    override fun getDialogTag(): String {
        return tag
    }

    companion object {

        /**
         * The only place sourceType is set, so dialogs built with the constructor keep NONETYPE.
         */
        fun newInstance(type:IUpdateHeaderService.SourceType): ReplaceHeaderDialog {
            val replaceHeaderDialog = ReplaceHeaderDialog()
            replaceHeaderDialog.sourceType = type
            return replaceHeaderDialog
        }

    }

}
