/*
 * Shows the profile's voice card in a vertical layout, styles it once when built, then rebinds it
 * each time the host screen's user info changes. The view model is shared with the host activity,
 * so this view must be created with a ProfileActivity context.
 */
package com.dorvarex.velsanor.profile.widget.voicecard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.auth.AccountManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.ProfileViewModel
import kotlinx.android.synthetic.main.personal_layout_profile_voice_card_new1.view.*
import kotlin.LazyThreadSafetyMode

class ProfileVoiceCardViewNew1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * The provider is scoped to the activity, so this returns the same ProfileViewModel the
     * activity uses; NONE means no locking guards the first access.
     */
    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(context as ProfileActivity).get(ProfileViewModel::class.java)
    }

    init {
        orientation = LinearLayout.VERTICAL
        // Inflation must come before the voice_card calls below, because that child exists only
        // once the layout is inflated.
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_voice_card_new1, this, true)
        voice_card.setOperateLOrR(false)
        voice_card.setBackGroup(R.drawable.personal_bg_profile_voice_card_new1)
        voice_card.setEditIcon(R.drawable.personal_ic_profile_voice_edit_new1)
        // The activity is the lifecycle owner, so updates follow the activity's lifecycle rather
        // than this view's.
        profileViewModel.userInfoLiveData.observe(context as ProfileActivity, Observer(::bindVoiceCardInfo))
    }

    private fun bindVoiceCardInfo(info: VelsanorUser.UserInfo) {
        voice_card.update(info) {

        }
        // Hide the card when another user's profile has no voice card
        if (info.voiceCard.isNullOrEmpty() && info.uid != AccountManager.getLoggedInUserId()) {
            setGone()
        } else {
            // Reached for the logged-in user's own profile even with no voice card, and for any
            // profile that has one.
            setVisible()
        }
    }

}
