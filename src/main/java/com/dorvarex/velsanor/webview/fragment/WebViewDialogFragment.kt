package com.dorvarex.velsanor.webview.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.webview.api.IDialogFragment
import com.dorvarex.velsanor.webview.api.IWebViewFragment

/**
 * A web page in a dialog at the bottom of the screen, [KEY_HEIGHT] px high (0 or less: as high as
 * the page), without the page's title bar unless [KEY_SHOW_NAVIGATION_BAR].
 */
class WebViewDialogFragment : DialogFragment(), IDialogFragment {

    private var webViewFragment: WebViewFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext()).apply { id = R_ID_CONTAINER }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(KEY_URL).orEmpty()
        val fragment = childFragmentManager.findFragmentByTag(TAG_WEB) as? WebViewFragment
            ?: WebViewFragment.newInstance(url, "").also {
                childFragmentManager.beginTransaction().replace(R_ID_CONTAINER, it, TAG_WEB).commitAllowingStateLoss()
            }
        webViewFragment = fragment
    }

    override fun onStart() {
        super.onStart()
        val height = arguments?.getInt(KEY_HEIGHT) ?: 0
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, if (height > 0) height else WindowManager.LayoutParams.WRAP_CONTENT)
        }
        webViewFragment?.titleView?.visibility =
            if (arguments?.getBoolean(KEY_SHOW_NAVIGATION_BAR) == true) View.VISIBLE else View.GONE
    }

    override fun getDialogFragment(): DialogFragment = this

    override fun show(activity: FragmentActivity, tag: String) {
        show(activity.supportFragmentManager, tag)
    }

    override fun getWebViewFragment(): IWebViewFragment? = webViewFragment

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_HEIGHT = "height"
        private const val KEY_SHOW_NAVIGATION_BAR = "show_navigation_bar"
        private const val TAG_WEB = "WebViewDialogFragment"
        private val R_ID_CONTAINER = View.generateViewId()

        fun newInstance(url: String?, height: Int, showNavigationBar: Boolean): WebViewDialogFragment {
            return WebViewDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_URL, url)
                    putInt(KEY_HEIGHT, height)
                    putBoolean(KEY_SHOW_NAVIGATION_BAR, showNavigationBar)
                }
            }
        }
    }
}
