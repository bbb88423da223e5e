/*
 * Bridges native events into the page shown by a web view fragment by building "javascript:"
 * scripts and passing them to loadJavaScript. Each script is guarded by "if(window.fn)", so
 * nothing runs when the page has not defined that function. Server pushes arrive through the two
 * @MessageBinding handlers, which filter on serverName and funcName and parse the event bytes as
 * protobuf nano messages. h5Service notices insert their payload into the script and wrap it in
 * JSON.stringify. Activity unicasts are converted to JSON with JsonUtil2 and sent through
 * invokeJsFunction. invokeJsMethodManual delegates to jsInterface and does nothing while it is
 * null.
 */
package com.dorvarex.velsanor.webview.fragment

import androidx.lifecycle.lifecycleScope
import auth.AccountUtil
import app.log2.Log2
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.ValueCallback
import com.dorvarex.velsanor.webview.jsapi.JavaScriptInterface
import com.yy.voice.proto.nano.VelsanorLpfH5Notice
import kotlinx.coroutines.delay
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import events.BroadcastEvent
import unicast.UnicastEvent

abstract class BaseWebViewFragment:BaseFragment(), IWebViewFragment {
    /**
     * Null by default, so invokeJsMethodManual does nothing until a subclass assigns an interface.
     */
    open var jsInterface : JavaScriptInterface? = null
    private val tag = "BaseWebViewFragment"

    override fun invokeJsWindowMethod(methodName: String, params: List<String>) {
        try {
            // For methodName "onShow" this gives "javascript:if(window.onShow) onShow(".
            val script = "javascript:if(window.%s) %s(".format(methodName, methodName)
            val buffer = StringBuilder(script)
            // Each parameter becomes a single-quoted string argument, and the arguments are
            // separated by commas. For example, ["a","b'c"] gives onShow('a','b\'c'), and an empty
            // list gives onShow().
            params.forEachIndexed { i, s ->
                // escape the value so it stays inside the single-quoted JS string literal
                val escaped = s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                buffer.append("'$escaped'")
                if (i != params.size - 1) {
                    buffer.append(",")
                }
            }
            buffer.append(")")
            Log2.info(tag, "invokeJsWindowMethod script: $buffer");
            // The callback only logs the evaluation result, so callers receive no return value.
            loadJavaScript(buffer.toString(), object : ValueCallback<String> {
                override fun onReceiveValue(value: String) {
                    Log2.info(tag, "onReceiveValue,value: $value")
                }
            })
        } catch (e: Exception) {
            // Failures are logged and swallowed, so callers never see an exception.
            Log2.error(tag, "invokeJsWindowMethod method name: $methodName failed. error ${e.localizedMessage}")
        }
    }
    /**
     * Subclasses can override this tag. The event handlers and invokeJsFunction log under it,
     * while invokeJsWindowMethod always uses the fixed tag.
     */
    open val logTag: String
        get() = "BaseWebViewFragment"

    override fun invokeJsMethodManual(module: String?, action: String?, params: String?) {
        // An empty string is always passed as the fourth argument.
        jsInterface?.invoke(module, action,params,"")
    }

    fun launchWhenResumed(delayMs: Long, url: String, callBack: (String) -> Unit) {
        // The coroutine belongs to the fragment's lifecycleScope. It runs only while the fragment
        // is at least resumed and is cancelled when the lifecycle is destroyed, so the callback
        // may never fire.
        lifecycleScope.launchWhenResumed {
            delay(delayMs)
            callBack(url)
        }
    }
    /**==============================以下为Event消息相关===================================================*/
    @MessageBinding
    fun onReceiveServiceBroadcastEvent(event: BroadcastEvent) {
        // Only h5Service/h5Broadcast events are handled, and all other events are ignored.
        if ("h5Service" == event.serverName && "h5Broadcast" == event.funcName) {
            try {
                // A parse failure here is caught by the surrounding catch and only logged.
                val h5Notice = VelsanorLpfH5Notice.H5Notice.parseFrom(event.data)
                val tid =
                    ServiceLocator.getService(IVideoChatService::class.java)?.roomSid ?: 0
                Log2.debug(logTag,"onReceiveServiceBroadcastEvent broadcast:${(h5Notice.groupcast!=null)} groupcast:${(h5Notice.broadcast!=null)}")
                // Groupcast takes precedence. When it is present, any broadcast in the same notice
                // is not delivered. The payload is inserted as a JS expression, and JSON.stringify
                // turns it into a string for the page.
                h5Notice.groupcast?.let { groupcast ->
                    loadJavaScript(
                        "javascript:if(window.onGroupcast) onGroupcast(" +
                                "${groupcast.id}, JSON.stringify(${groupcast.payload}))",
                        object : ValueCallback<String> {
                            override fun onReceiveValue(value: String) {
                                Log2.debug(logTag,"onReceiveServiceBroadcastEvent onReceiveValue:$value")
                            }
                        })
                } ?: run {
                    // The room id is passed twice, as the second and third arguments of
                    // onBroadcast.
                    h5Notice.broadcast?.let { broadcast ->
                        loadJavaScript(
                            "javascript:if(window.onBroadcast) onBroadcast(" +
                                    "${broadcast.id}, $tid, $tid, " +
                                    "JSON.stringify(${broadcast.payload}))",
                            object : ValueCallback<String> {
                                override fun onReceiveValue(value: String) {
                                    Log2.debug(logTag,"onReceiveServiceBroadcastEvent onReceiveValue:$value")
                                }
                            })
                    }
                }
            } catch (e: Exception) {
                Log2.error(logTag, "onReceiveServiceBroadcastEvent err:"+e.message)
            }
        }
    }

    @MessageBinding
    fun onReceiveServiceUnicastEvent(event: UnicastEvent) {
        // h5Unicast notices are forwarded to window.onUnicast together with the logged-in user id.
        // The activity branches below map each funcName to a JS function of the same name prefixed
        // with "on". Those branches have no try/catch, so their parse exceptions propagate to the
        // caller.
        if ("h5Service" == event.serverName && "h5Unicast" == event.funcName) {
            try {
                val h5Notice = VelsanorLpfH5Notice.H5Notice.parseFrom(event.data)
                Log2.debug(logTag,"onReceiveServiceUnicastEvent ${h5Notice.unicast!=null}")
                h5Notice.unicast?.let {
                    // As in the broadcast handler, the payload is wrapped in JSON.stringify, so
                    // the page receives it as a string.
                    loadJavaScript("javascript:if(window.onUnicast) onUnicast(" +
                            "${it.id}, ${AccountUtil.getLoggedInUserId()}, " +
                            "JSON.stringify(${it.payload}))",
                        object : ValueCallback<String> {
                            override fun onReceiveValue(value: String) {
                                Log2.debug(logTag,"onReceiveServiceUnicastEvent onReceiveValue:$value")
                            }
                        })
                }
            } catch (e: Exception) {
                Log2.error(logTag, "onReceiveServiceUnicastEvent err:"+e.message)
            }
        } else if ("activity" == event.serverName && "kissLotteryUnicast" == event.funcName) {
            val kissLotteryUnicast = FindYouMission.KissLotteryUnicast.parseFrom(event.data)
            if (kissLotteryUnicast != null) {
                Log2.info(logTag,"kissLotteryUnicast $kissLotteryUnicast")
                val payloadJson = JsonUtil2.toJson(kissLotteryUnicast)
                invokeJsFunction("onKissLotteryUnicast", payloadJson)
            }
        } else if ("activity" == event.serverName && "kissScoreUpdateUnicast" == event.funcName) {
            val kissScoreUpdateUnicast = FindYouMission.KissScoreUpdateUnicast.parseFrom(event.data)
            if (kissScoreUpdateUnicast != null) {
                Log2.info(logTag,"kissScoreUpdateUnicast $kissScoreUpdateUnicast")
                val payloadJson = JsonUtil2.toJson(kissScoreUpdateUnicast)
                invokeJsFunction("onKissScoreUpdateUnicast", payloadJson)
            }
        } else if ("activity" == event.serverName && "kissLevelUpgradeUnicast" == event.funcName) {
            val kissLevelUpgradeUnicast = FindYouMission.KissLevelUpgradeUnicast.parseFrom(event.data)
            if (kissLevelUpgradeUnicast != null) {
                Log2.info(logTag,"kissLevelUpgradeUnicast $kissLevelUpgradeUnicast")
                val payloadJson = JsonUtil2.toJson(kissLevelUpgradeUnicast)
                invokeJsFunction("onKissLevelUpgradeUnicast", payloadJson)
            }
        } else if ("activity" == event.serverName && "kissHopePrizeToastUnicast" == event.funcName) {
            val kissHopePrizeToastUnicast = FindYouMission.KissHopePrizeToastUnicast.parseFrom(event.data)
            if (kissHopePrizeToastUnicast != null) {
                val payloadJson = JsonUtil2.toJson(kissHopePrizeToastUnicast)
                invokeJsFunction("onKissHopePrizeToastUnicast", payloadJson)
            }
        }
    }

    /**
     * payloadJson is inserted unquoted, so the page receives an object rather than a string. For
     * example, {"a":1} gives "javascript:if(window.onKissLotteryUnicast)
     * onKissLotteryUnicast({"a":1})".
     */
    fun invokeJsFunction(functionName: String, payloadJson: String) {
        try {
            val script = "javascript:if(window.$functionName) $functionName($payloadJson)"
            loadJavaScript(script, object : ValueCallback<String> {
                override fun onReceiveValue(value: String) {
                    Log2.info(logTag,"onReceiveValue,value:$value")
                }
            })
        } catch (e: Exception) {
            Log2.error(logTag, e.message.toString())
            e.printStackTrace()
        }
    }
}
