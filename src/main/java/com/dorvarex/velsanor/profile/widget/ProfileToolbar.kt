/*
 * Header bar for a profile page: it inflates its own layout and passes taps on back, edit-avatar
 * and edit-album to an optional listener. It also shows or hides controls depending on whether the
 * profile belongs to the logged-in account. Call initByUid before setCharge, because setCharge
 * compares against the stored uid.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.personal.R

class ProfileToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    /**
     * Nullable, so taps made before a listener is assigned are silently dropped.
     */
    var listen: IProfileToolbarListen? = null
    /**
     * Stays 0 until initByUid runs, so setCharge only matches the logged-in account once a real
     * uid has been stored.
     */
    private var uid = 0L

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_toolbar, this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClick {
            listen?.onClickBack()
        }
        findViewById<TypeCompatTextView>(R.id.img_edit_avatar).setOnClick {
            listen?.onEditAvatar()
        }
        findViewById<TypeCompatTextView>(R.id.img_edit_album).setOnClick {
            listen?.onEditAlbum()
        }
    }

    /**
     * Example: logged-in id 42 with uid 42 shows both edit buttons and hides the option button;
     * uid 7 does the reverse.
     */
    fun initByUid(uid: Long) {
        this.uid = uid
        if (AccountManager.getLoggedInUserId() == uid) {
            findViewById<TypeCompatTextView>(R.id.img_edit_album).setVisible()
            findViewById<TypeCompatTextView>(R.id.img_edit_avatar).setVisible()
            findViewById<ProfileOptionButtom>(R.id.profile_option).setGone()
        } else {
            findViewById<TypeCompatTextView>(R.id.img_edit_album).setGone()
            findViewById<TypeCompatTextView>(R.id.img_edit_avatar).setGone()
            findViewById<ProfileOptionButtom>(R.id.profile_option).setVisible()
        }

    }

    /**
     * Edit buttons change only on the user's own profile, and the option button's visibility is
     * never changed here, only its icon.
     */
    fun setCharge(isCharge: Boolean) {
        if (isCharge) {

            if (uid == AccountManager.getLoggedInUserId()) {
                findViewById<TypeCompatTextView>(R.id.img_edit_album).setVisible()
                findViewById<TypeCompatTextView>(R.id.img_edit_avatar).setVisible()
            }
            // Removing the background drawable leaves the bar unpainted, the opposite of the white
            // fill set in the other branch.
            findViewById<View>(R.id.vw_bg).background = null
            findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.personal_ic_profile_back)
            findViewById<ProfileOptionButtom>(R.id.profile_option).setImageResource(R.drawable.personal_ic_profile_more)
        } else {
            if (uid == AccountManager.getLoggedInUserId()) {

                findViewById<TypeCompatTextView>(R.id.img_edit_album).setGone()
                findViewById<TypeCompatTextView>(R.id.img_edit_avatar).setGone()
            }
            findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.personal_ic_profile_back_white)
            findViewById<ProfileOptionButtom>(R.id.profile_option).setImageResource(R.drawable.personal_ic_profile_more_white)
            findViewById<View>(R.id.vw_bg).setBackgroundColor(Color.WHITE)
        }
    }
}
