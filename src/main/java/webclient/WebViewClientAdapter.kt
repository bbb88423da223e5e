package webclient

import android.graphics.Bitmap
import com.dorvarex.velsanor.webview.api.IWebProxy
import com.dorvarex.velsanor.webview.api.IWebViewUIClient

/**
 * IWebViewUIClient that ignores every event and lets the web view load every URL, so a host
 * overrides only the events it cares about.
 */
open class WebViewClientAdapter : IWebViewUIClient {

    override fun onPageStarted(url: String, favicon: Bitmap?) {}

    override fun onPageFinished(url: String) {}

    override fun onReceivedTitle(title: String) {}

    override fun onReceivedError(errorCode: Int, description: CharSequence?) {}

    override fun shouldOverrideUrlLoading(webProxy: IWebProxy?, url: String): Boolean = false
}
