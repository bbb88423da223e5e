/*
 * Turns a list of UserBindInfo records into account-management rows and passes taps on to an
 * OnViewClickListener. For each row, the view holder checks platform twice. The first check picks
 * the label, and for platform 5 only, the WECHAT login method. The second check first hides the
 * optional views and drops any old click handler, then shows the phone number or the binding hint
 * and attaches the tap action that fits the platform and status. The adapter owns the listener and
 * the data list, and the holder reaches both through its adapter reference.
 */
package com.dorvarex.velsanor.personal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.auth.LoginMethod
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import tv.athena.util.AppContext

class AccountManageAdapter : BaseRecycleAdapter<VelsanorUser.UserBindInfo>() {
    /**
     * Callbacks for row taps; which one fires depends on the row's platform and status, as decided
     * in AccountViewHolder.bind.
     */
    public interface OnViewClickListener {
        fun onPhoneBinding()
        fun onThirdPartUnBind(loginMethod: LoginMethod)
        fun onInitPassword()
        fun onChangePassword()
        fun onAccountCancel()
        fun onLoginDeviceManager()
    }

    /**
     * Read at tap time rather than at bind time, so it can be set after rows are shown; while it
     * is null, taps do nothing.
     */
    public var viewClickListener: OnViewClickListener? = null

    class AccountViewHolder(itemView: View?, val mAdapter: AccountManageAdapter) : BaseViewHolder(itemView) {

        override fun bind(position: Int) {
            val bean = mAdapter.dataList.get(position)
            // Stays null unless platform is 5, so the unbind tap in the else branch below reaches
            // the listener only for that platform.
            var loginMethod: LoginMethod? = null
            when (bean.platform) {
                -1 -> {
                    itemView.findViewById<TypeCompatTextView>(R.id.tv_platform).text = AppContext.getAppContext().getString(com.dorvarex.velsanor.framework.R.string.me_account_cancel)
                }
                0 -> {
                    itemView.findViewById<TypeCompatTextView>(R.id.tv_platform).text = AppContext.getAppContext().getString(com.dorvarex.velsanor.framework.R.string.me_account_phone)
                }
                5 -> {
                    loginMethod = LoginMethod.WECHAT
                    itemView.findViewById<TypeCompatTextView>(R.id.tv_platform).text = AppContext.getAppContext().getString(com.dorvarex.velsanor.framework.R.string.account_wechat)
                }
                -2 -> {
                    // Status 1 labels the row as changing the password and any other status as
                    // setting an initial password; the tap handler below makes the same choice.
                    itemView.findViewById<TypeCompatTextView>(R.id.tv_platform).text = if (bean.status == 1) ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.me_account_change_pw) else ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.me_account_init_pw)
                }
                -3 -> {
                    itemView.findViewById<TypeCompatTextView>(R.id.tv_platform).text = AppContext.getAppContext().getString(com.dorvarex.velsanor.framework.R.string.login_device_manager)
                }

            }
            // Rows are recycled, so the optional views and the click handler are reset before each
            // bind turns on only what this record needs.
            itemView.findViewById<TypeCompatTextView>(R.id.tv_phone).visibility = View.GONE
            itemView.findViewById<TypeCompatTextView>(R.id.tv_binding).visibility = View.GONE
            itemView.findViewById<TypeCompatTextView>(R.id.tv_disconnect).visibility = View.GONE
            itemView.setOnClickListener(null)
            when (bean.platform) {
                0 -> {
                    // Status 0 shows the binding prompt and status 1 the masked number; any other
                    // status shows neither, yet a tap still opens phone binding.
                    if (bean.status == 0) {
                        itemView.findViewById<TypeCompatTextView>(R.id.tv_binding).visibility = View.VISIBLE
                    } else if (bean.status == 1) {
                        itemView.findViewById<TypeCompatTextView>(R.id.tv_phone).visibility = View.VISIBLE
                        itemView.findViewById<TypeCompatTextView>(R.id.tv_phone).text = maskPhone(bean.content)
                    }
                    itemView.setOnClickListener {
                        mAdapter.viewClickListener?.onPhoneBinding()
                    }
                }
                -1 -> {
                    itemView.setOnClickListener {
                        mAdapter.viewClickListener?.onAccountCancel()
                    }
                }

                -2 -> {
                    itemView.setOnClickListener {
                        if (bean.status == 1)
                            mAdapter.viewClickListener?.onChangePassword()
                        else
                            mAdapter.viewClickListener?.onInitPassword()
                    }
                }
                -3 -> {
                    itemView.setOnClickListener {
                        mAdapter.viewClickListener?.onLoginDeviceManager()
                    }
                }

                else -> {
                    // Only entries with status 1 get a tap handler; other rows keep the null
                    // listener set above.
                    if (bean.status == 1) {
                        itemView.setOnClickListener {
                            loginMethod?.let { mAdapter.viewClickListener?.onThirdPartUnBind(it) }
                        }
                    }
                }
            }
        }

        /**
         * Strings of four characters or fewer come back unchanged; longer ones keep only their
         * last four characters readable.
         */
        fun maskPhone(phone: String): String {
            var result = phone
            if (phone.length > 4) {
                result = ""
                // The range is inclusive, which gives length minus 3 stars: 11 characters yield 8
                // stars followed by the last 4.
                for (i in 0..phone.length - 4) {
                    result += "*"
                }
                result += phone.substring(phone.length - 4)
            }
            return result
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Every row uses the same layout, and the holder gets this adapter so it can reach
        // dataList and viewClickListener.
        return AccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.personal_item_account_manage, parent, false), this)
    }

    companion object

}
