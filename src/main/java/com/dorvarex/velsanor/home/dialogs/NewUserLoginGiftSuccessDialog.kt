/*
 * A cancellable dialog shows an icon, a title and a subtitle taken from its arguments, plus an OK
 * button that dismisses it. The arguments are read in onViewCreated, right before bindViews, so
 * the fields are filled only once the view exists. onStart lets a back press or an outside tap
 * close it as well.
 */
package com.dorvarex.velsanor.home.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.dorvarex.velsanor.commonresource.R as CommonR
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideLoader
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.StringUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.home.R

class NewUserLoginGiftSuccessDialog : BaseDialog() {

    /**
     * These stay null only when no arguments bundle was given, and in that case bindViews keeps
     * the layout's default text.
     */
    private var title: String? = null
    private var subtitle: String? = null
    private var iconUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, CommonR.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        bindViews()
    }

    private fun bindViews() {
        // The image loads only for a non-null, non-empty URL. Otherwise the image view keeps
        // whatever the layout sets.
        if (!StringUtils.isNullOrEmpty(iconUrl)) {
            glideLoader.loadImageSimple(
                requireView().findViewById<AppCompatImageView>(R.id.home_newuser_gift_logo),
                iconUrl
            )
        }
        // With a bundle present, a missing "gift_title" key becomes "" through the getString
        // default, so the text is cleared rather than skipped.
        title?.apply {
            requireView().findViewById<TypeCompatTextView>(R.id.new_user_gift_title)
                .setText(this)

        }
        subtitle?.apply {
            requireView().findViewById<TypeCompatTextView>(R.id.new_user_gift_subtitle)
                .setText(this)
        }
        requireView().findViewById<TypeCompatTextView>(R.id.new_user_gift_ok).setOnClick {
            this.dismissAllowingStateLoss()
        }
    }

    private fun readArguments() {
        // Each getString supplies "" as a default, so with a bundle the fields are never null,
        // only possibly empty.
        if (arguments != null) {
            this.title = arguments?.getString("gift_title", "")
            this.subtitle = arguments?.getString("gift_subTitle", "")
            this.iconUrl = arguments?.getString("gift_icon", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_newuser_login_success_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }
}
