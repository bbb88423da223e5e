/*
 * Turns a numeric login result type into a floating toast. showType first dismisses any toast
 * still showing. It then picks either a string resource or caller text for the type, and for some
 * types it attaches a tappable feedback label built with FeedbackSpan. Only the most recent toast
 * is kept, so dismissDialog acts on whichever one was shown last.
 */
package com.dorvarex.velsanor.login.snackbar

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.commonresource.widget.FunmetFloatToast
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.getStringById
import com.yy.simpleui.util.SpannableUtil

class LoginSnackBarManager(val context: Context,val anchor : View) {

    private var toast: FunmetFloatToast? = null

    /**
     * The args are optional caller text. For -1, -3 and 1000 the first entry becomes the message.
     * For 1, the first two entries are appended to the verify-code text.
     */
    fun showType(type: Int, vararg args: String) {
        // Dismissing first means at most one toast from this manager is visible, even when the new
        // message turns out to be empty.
        dismissDialog()
        var msg = ""
        var showFeedbackLink = false
        when (type) {
            -1 -> {
                msg = if (args.isNotEmpty()) {
                    args[0]
                } else {
                    context.resources.getString(R.string.login_tip_fail)
                }
                showFeedbackLink = true
            }
            1 -> {
                msg = context.resources.getString(R.string.login_tip_verifycode_send)
                if (args.size > 1) {
                    // For example, args ("a", "b") give "<base text> a b". A single argument
                    // leaves the base text as it is.
                    msg = String.format(msg + " %s %s", args[0], args[1])
                }
            }
            -2 -> {
                msg = context.resources.getString(R.string.login_tip_verifycode_error)
            }
            6 -> {
                msg = context.resources.getString(R.string.network_error)
            }
            1000 -> {
                // With no args the message stays empty, so no toast is shown for this type.
                if (args.isNotEmpty()) {
                    msg = args[0]
                }
            }
            2 -> {
                msg = context.resources.getString(R.string.login_tip_verifycode_resend)
            }
            3 -> {
                msg = context.resources.getString(R.string.login_tip_verifycode_expired)
            }
            5 -> {
                msg = context.resources.getString(R.string.login_tip_invalid_phone)
            }
            7 -> {
                msg = context.resources.getString(R.string.login_tip_no_google_service)
            }
            4 -> {
                msg = context.resources.getString(R.string.login_tip_telephonecode)
            }
            -3 -> {
                if (args.isNotEmpty()) {
                    msg = args[0]
                }
                showFeedbackLink = true
            }
            8 -> {
                msg = context.resources.getString(R.string.login_fail_password_error)
            }
            9 -> {
                msg = context.resources.getString(R.string.login_fail_user_not_exist)
            }
            // Unknown types show no message but still enable the feedback link
            else -> {
                showFeedbackLink = true
            }
        }

        Log2.info("showType", "type:$type,showFeedbackLink:$showFeedbackLink args:${args}")

        // The fetcher ignores its key and bundle and always builds the same feedback label. When
        // no link is wanted, the source is null.
        val source = if (showFeedbackLink) object : ResultFetcher() {
            override fun fetchResult(key: String, bundle: Bundle?): Any? =
                SpannableUtil.newInstance()
                    .append(getStringById(R.string.me_feedback), FeedbackSpan(this@LoginSnackBarManager))
                    .build()
        } else null


        // An empty message suppresses the toast entirely. This happens for unknown types, and for
        // 1000 or -3 without args.
        if (!TextUtils.isEmpty(msg)) {
            toast = FunmetFloatToast.newInstance(msg, 5, source)
            toast?.show(context)
        }
    }

    /**
     * 取消弹窗提示
     */
    fun dismissDialog() {
        // This only dismisses a toast that is still showing. The reference is kept afterwards
        // rather than cleared.
        toast?.takeIf { it.isDialogShowing() }?.dismissAllowingStateLoss()
    }
}
