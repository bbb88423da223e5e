// Part of the stand-ins for the outside sign-in services (Google sign-in, Facebook log-in): the
// account chooser those services would show. The user types the account's e-mail (and a name);
// "Continue" hands the account back to the caller, "Cancel" (or back) cancels.
package standin.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class SignInActivity : Activity() {

    private lateinit var email: EditText
    private lateinit var name: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val provider = intent.getStringExtra(EXTRA_PROVIDER).orEmpty()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            setBackgroundColor(Color.WHITE)
        }
        root.addView(TextView(this).apply {
            text = "Sign in with $provider"
            setTextColor(Color.BLACK)
            textSize = 20f
        })
        email = EditText(this).apply {
            tag = TAG_EMAIL
            hint = "E-mail"
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        }
        name = EditText(this).apply {
            tag = TAG_NAME
            hint = "Name"
        }
        root.addView(email)
        root.addView(name)
        root.addView(Button(this).apply {
            tag = TAG_CONTINUE
            text = "Continue"
            setBackgroundColor(Color.parseColor("#FF2E7D32"))
            setTextColor(Color.WHITE)
            setOnClickListener { choose() }
        })
        root.addView(Button(this).apply {
            tag = TAG_CANCEL
            text = "Cancel"
            setBackgroundColor(Color.parseColor("#FF9E9E9E"))
            setTextColor(Color.WHITE)
            setOnClickListener { cancel() }
        })
        setContentView(root)
    }

    private fun choose() {
        val typed = email.text.toString().trim()
        if (!typed.contains('@') || typed.startsWith('@') || typed.endsWith('@')) {
            email.error = "Enter an e-mail address"
            return
        }
        setResult(RESULT_OK, result(typed, name.text.toString().trim()))
        finish()
    }

    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        cancel()
    }

    companion object {
        const val EXTRA_PROVIDER = "standin.signin.provider"
        const val EXTRA_EMAIL = "standin.signin.email"
        const val EXTRA_NAME = "standin.signin.name"
        const val TAG_EMAIL = "signin_email"
        const val TAG_NAME = "signin_name"
        const val TAG_CONTINUE = "signin_continue"
        const val TAG_CANCEL = "signin_cancel"

        fun intent(context: Context, provider: String): Intent =
            Intent(context, SignInActivity::class.java).putExtra(EXTRA_PROVIDER, provider)

        /** The answer the chooser gives for the account [email] named [name]. */
        @JvmStatic
        fun result(email: String, name: String): Intent =
            Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_NAME, name.ifEmpty { email.substringBefore('@') })

        /** The chosen account's e-mail, null when the answer is a cancel. */
        @JvmStatic
        fun chosenEmail(resultCode: Int, data: Intent?): String? =
            if (resultCode == RESULT_OK) data?.getStringExtra(EXTRA_EMAIL)?.takeIf { it.isNotEmpty() } else null

        @JvmStatic
        fun chosenName(data: Intent?): String = data?.getStringExtra(EXTRA_NAME).orEmpty()

        /** A stable id of the account at [provider] for [email] (what the provider calls its user id). */
        @JvmStatic
        fun accountId(provider: String, email: String): String =
            provider.lowercase() + "-" + Integer.toHexString(email.lowercase().hashCode()).padStart(8, '0')
    }
}
