/*
 * Shows two avatars and two lines saying how long each side's guard lasts, with the remaining time
 * drawn in a highlight color. The caller must call setGuardInfo before the view is created,
 * because onViewCreated reads the stored URLs, shortened name and guard relation. Those values are
 * held only in fields. formatLeftTime turns each of the relation's millisecond counts into an hour
 * or day string, and the close icon dismisses the dialog.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.im.R
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class GuardInfoDialog : BaseDialog() {
    private var leftAvatarUrl = ""
    private var rightAvatarUrl = ""

    private var targetName: String = ""
    private var remainMillis = 0L

    /**
     * Null until setGuardInfo is called. While it is null, onViewCreated leaves both guard text
     * views as the layout sets them.
     */
    private var guardRelation: Guard.QueryGuardRelationResp? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style)
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.apply { setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        GlideImageLoader.getRequestManager(requireContext()).load(leftAvatarUrl).into(requireView().findViewById<CircleImageView>(R.id.civ_avatar_left))
        GlideImageLoader.getRequestManager(requireContext()).load(rightAvatarUrl).into(requireView().findViewById<CircleImageView>(R.id.civ_avatar_right))

        // The trailing space separates the name text from the time. Each prefix's length marks
        // where the highlighted part starts.
        val tvMeGuardPrefix =
                getString(com.dorvarex.velsanor.framework.R.string.you_guard_someone, targetName) + " "
        val tvGuardMePrefix =
                getString(com.dorvarex.velsanor.framework.R.string.someone_guard_you_left, targetName) + " "

        guardRelation?.apply {
            val tvMeGuardPrefixLength = tvMeGuardPrefix.length
            val tvGuardMePrefixLength = tvGuardMePrefix.length

            val leftTimeFormat = formatLeftTime(userForTargetLeftMills)
            // userForTargetLeftMills feeds the first line and targetForUserLeftMills the second.
            val leftTimeFormat2 = formatLeftTime(targetForUserLeftMills)

            val tvMeGuard = SpannableStringBuilder(tvMeGuardPrefix + leftTimeFormat)
            // The span covers exactly the time text. For example, a 12-character prefix followed
            // by a 6-character time string gives a span from index 12 to 18.
            tvMeGuard.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), tvMeGuardPrefixLength, tvMeGuardPrefixLength + leftTimeFormat.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            requireView().findViewById<TypeCompatTextView>(R.id.tv_me_guard).apply {
                text = tvMeGuard
            }

            val tvGuardMe = SpannableStringBuilder(tvGuardMePrefix + leftTimeFormat2)
            tvGuardMe.setSpan(ForegroundColorSpan(Color.parseColor("#FF6959")), tvGuardMePrefixLength, tvGuardMePrefixLength + leftTimeFormat2.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            requireView().findViewById<TypeCompatTextView>(R.id.tv_guard_me).apply {
                text = tvGuardMe
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClick {
            dismiss()
        }
    }

    /**
     * A name longer than 7 characters keeps its first 5 characters plus "...", so "ABCDEFGH"
     * becomes "ABCDE...". Names of 7 or fewer characters pass through unchanged.
     */
    private fun abbreviateName(name: String): String {
        return if (name.length > 7) {
            name.substring(0, 5) + "..."
        } else {
            name
        }
    }

    /**
     * Below one day, the value is rounded up to whole hours: 5,400,000 ms (1.5 h) gives 2 hours,
     * and 0 gives 0 hours. Anything above 23 h rounds up to 24 and is shown as 1 day instead. From
     * one day on, it rounds up to whole days, so 90,000,000 ms (25 h) gives 2 days.
     */
    private fun formatLeftTime(timeMills: Long): String {
        if (timeMills < TimeUnit.DAYS.toMillis(1)) {
            val hours = ceil(timeMills / 3600000.0).toInt()
            return if (hours != 24) {
                getString(com.dorvarex.velsanor.framework.R.string.hours, hours)
            } else {
                getString(com.dorvarex.velsanor.framework.R.string.days, 1)
            }
        }
        val days = ceil(timeMills / 86400000.0).toInt()
        return getString(com.dorvarex.velsanor.framework.R.string.days, days)
    }

    /**
     * Must be called before the view is created. The name is shortened here, so onViewCreated only
     * ever sees the abbreviated form.
     */
    fun setGuardInfo(
        remainMillis: Long,
        leftAvatar: String,
        rightAvatar: String,
        targetName: String,
        guardRelation: Guard.QueryGuardRelationResp
    ) {
        this.remainMillis = remainMillis
        this.leftAvatarUrl = leftAvatar
        this.rightAvatarUrl = rightAvatar
        this.targetName = abbreviateName(targetName)
        this.guardRelation = guardRelation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_dialog_guard_info, container, true)
    }

    override fun getDialogTag() = "GuardInfoDialog"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun show(fragment: Fragment) {
        super.show(fragment)
    }
}
