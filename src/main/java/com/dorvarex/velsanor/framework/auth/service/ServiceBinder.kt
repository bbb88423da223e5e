/*
 * Logs a user id into an IRPCService with a one-time token and relays the outcome to a callback
 * saved for that uid. initService must run first: it stores the service and registers a listener.
 * The listener records each state, republishes state and connection changes as Sly messages,
 * refreshes the token on event 2003, and routes other token events and kickoffs to the saved
 * callbacks. Bind results and kick-outs are posted to the main thread through mainHandler. Until
 * initService has run, the status getters return UNKNOWN or DISCONNECTED.
 */
package com.dorvarex.velsanor.framework.auth.service

import app.auth.AccountManager
import android.os.Handler
import android.os.Looper
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Token
import com.yy.platform.loginlite.AuthCore
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicReference
import app.log2.Log2
import tv.athena.core.sly.Sly
import tv.athena.core.sly.SlyMessage
import tv.athena.service.api.ConnectStatus

/**
 * 负责IRPCService的登录绑定，并转发其状态变化
 */
object ServiceBinder {

    private const val TAG = "Auth.AuthBindService"
    /**
     * Set only by initService; bindService uses it without an initialization check, so calling
     * bindService before initService throws UninitializedPropertyAccessException.
     */
    private lateinit var rpcService: IRPCService
    /**
     * Set to true once a kickoff has been handled on the main thread, and cleared when the service
     * moves from ANONYMOUS to LOGGING_IN or LOGED_IN; exposed through isKickedOff.
     */
    private var kickedOff = false

    /**
     * Keyed by uid; a later bind for the same uid overwrites the entry, and nothing in this object
     * removes entries.
     */
    private val bindCallbacks = mutableMapOf<Long, AuthBindCallback>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val serviceState = AtomicReference(IRPCService.State.UNAVAILABLE)

    interface AuthBindCallback {
        fun onBindFail(result: AuthServiceFailResult, e: Exception?)

        fun onBindSuccess(result: BindSuccessResult)

        fun onKickOut(uid: Long, code: Int, msg: String)
    }

    interface AuthUnbindCallback {
        fun onSuccess(msg: String)
    }

    class BindSuccessResult

    /**
     * value, rawValue and getCodeValue all return the same Code.value.
     */
    data class AuthServiceFailResult(val serviceFailResult: Code) {
        val value: Int = serviceFailResult.value

        val rawValue = serviceFailResult.value

        val desc = serviceFailResult.desc

        fun getCodeValue() = serviceFailResult.value
    }

    fun initService(appId: Long, service: IRPCService, enableSlog: Boolean = true) {
        Log2.info(TAG, "init appId: $appId")
        this.rpcService = service

        this.rpcService.addEventListener(object : IRPCService.EventListener {
            override fun onStateChanged(fromState: IRPCService.State, toState: IRPCService.State) {
                serviceState.getAndSet(toState)
                Log2.info(TAG, "RpcService.onStateChanged fromState: $fromState, toState: $toState")
                // 从匿名状态转为登录中或已登录时，重置被踢状态为false
                if(fromState == IRPCService.State.ANONYMOUS && (toState == IRPCService.State.LOGGING_IN || toState == IRPCService.State.LOGED_IN)){
                    kickedOff = false
                }
                // Posts the mapped status together with the raw state names, for example ANONYMOUS
                // to LOGED_IN posts BINDED with from "ANONYMOUS" and to "LOGED_IN".
                Sly.post(StateChangeMessage(
                    convertServiceState(toState),
                    fromState.name,
                    toState.name,
                    System.currentTimeMillis()))
            }

            override fun onConnectionChanged(connState: IRPCService.ConnectionState) {
                Log2.info(TAG, "RpcService.onConnectionChanged connState1: $connState")
                Sly.post(ConnectionChangeMessage(connState, convertConnectionState(connState), System.currentTimeMillis()))
            }

            override fun onTokenEvent(requestId: Long, eventId: Int, msg: String) {
                Log2.info(TAG, "RpcService.onTokenEvent requestId: $requestId, eventId: $eventId, msg: $msg")
                when (eventId) {
                    2003 -> {
                        // 2003事件，直接发起token refresh
                        val newToken = Token.createOTPToken(getOtpTokenString().toByteArray())
                        rpcService.refreshToken(newToken, null, null)
                    }
                    else -> {
                        // Any other token event is treated as a kick-out of whichever uid
                        // AccountManager reports as logged in when the posted block runs;
                        // requestId is not used to pick the callback.
                        mainHandler.post {
                            bindCallbacks[AccountManager.getLoggedInUserId()]?.let { cbk ->
                                Log2.info(TAG, "RpcService.onTokenEvent call onKickOut")
                                cbk.onKickOut(AccountManager.getLoggedInUserId(), eventId, msg)
                            } ?: Log2.info(TAG, "RpcService.onTokenEvent bindCallback ${AccountManager.getLoggedInUserId()} is null")
                        }
                    }
                }
            }

            override fun onKickoff(event: Int, msg: String, uid: Long) {
                Log2.info(TAG, "RpcService.onKickoff event: $event, msg: $msg, uid: $uid")
                // Unlike token events, the uid comes from the event itself, and kickedOff is set
                // even when no callback is registered for that uid.
                ServiceBinder.mainHandler.post {
                    bindCallbacks[uid]?.let { cbk ->
                        Log2.info(TAG, "RpcService.onKickoff call onKickOut")
                        cbk.onKickOut(uid, event, msg)
                    }
                    ServiceBinder.kickedOff = true
                }
            }
        })
    }

    fun bindService(uid: Long,
                    callback: AuthBindCallback){
        Log2.info(TAG, "bind service, uid: $uid")
        // A new OTP token is fetched from AuthCore on every bind, before any logout or login.
        val token = Token.createOTPToken(getOtpTokenString().toByteArray())
        // The callback is stored before login starts so that a kick-out arriving during login can
        // already find it.
        bindCallbacks[uid] = callback

        // An existing logged-in session is ended before logging in as uid.
        if (rpcService.state == IRPCService.State.LOGED_IN) {
            rpcService.logout()
        }

        rpcService.login(uid, token, {
            Log2.info(TAG, "bind onSuccess")
            mainHandler.post {
                callback.onBindSuccess(BindSuccessResult())
            }
        }, { errorCode ->
            Log2.info(TAG, "bind onFailed errorCode: $errorCode")
            mainHandler.post {
                // The failure carries the service Code, wrapped, plus a RuntimeException built
                // from its description; that exception's stack points here, not into the service.
                callback.onBindFail(AuthServiceFailResult(errorCode), RuntimeException(errorCode.desc))
            }
        })
    }

    fun unbindService(callback: AuthUnbindCallback) {
        Log2.info(TAG, "unbind service")
        if (::rpcService.isInitialized) {
            rpcService.logout()
        }
        // Success is reported synchronously on the caller's thread, whether or not the service was
        // initialized, and without waiting for logout to complete.
        callback.onSuccess("")
    }

    fun getConnectStatus(): ConnectStatus {
        if (!::rpcService.isInitialized) {
            return ConnectStatus.UNKNOWN
        }
        val status = rpcService.state
        return convertServiceState(status)
    }

    fun isConnected(): Boolean {
        val status = getConnectStatus()
        // ANONYMOUS maps to CONNECTED and LOGED_IN maps to BINDED, so both count as connected;
        // UNAVAILABLE (INIT), CONNECTING and an uninitialized service (UNKNOWN) do not.
        return status == ConnectStatus.CONNECTED || status == ConnectStatus.BINDED
    }

    /**
     * Any state not listed, such as LOGGING_IN, maps to UNKNOWN.
     */
    private fun convertServiceState(status: IRPCService.State): ConnectStatus {
        return when (status) {
            IRPCService.State.UNAVAILABLE -> ConnectStatus.INIT
            IRPCService.State.CONNECTING -> ConnectStatus.CONNECTING
            IRPCService.State.ANONYMOUS -> ConnectStatus.CONNECTED
            IRPCService.State.LOGED_IN -> ConnectStatus.BINDED
            else -> ConnectStatus.UNKNOWN
        }
    }

    class StateChangeMessage(
        val status: ConnectStatus,
        val from: String,
        val to: String,
        val time: Long,
    ) :
        SlyMessage

    /**
     * covertState is svcState mapped through convertConnectionState.
     */
    class ConnectionChangeMessage(
        val svcState: IRPCService.ConnectionState,
        val covertState: ConnectStatus,
        val time: Long,
    ) :
        SlyMessage

    private fun convertConnectionState(status: IRPCService.ConnectionState): ConnectStatus {
        return when (status) {
            IRPCService.ConnectionState.DISCONNECTED -> ConnectStatus.CLOSED
            IRPCService.ConnectionState.CONNECTING -> ConnectStatus.CONNECTING
            IRPCService.ConnectionState.CONNECTED -> ConnectStatus.CONNECTED
            else -> ConnectStatus.UNKNOWN
        }
    }

    fun getConnectionState(): IRPCService.ConnectionState {
        if (!::rpcService.isInitialized) {
            return IRPCService.ConnectionState.DISCONNECTED
        }
        return rpcService.connectionState
    }

    private fun getOtpTokenString(): String {
        // Returns an empty string when AuthCore has no token; otherwise decodes the token bytes as
        // UTF-8.
        val otpToken = AuthCore.getInstance().getAcrossBusinessAcessOtpToken("signap") ?: return ""
        return String(otpToken, Charset.forName("utf-8"))
    }

    /**
     * As a member extension, this can only be called where ServiceBinder is the receiver in scope,
     * for example inside with(ServiceBinder).
     */
    fun IRPCService.ConnectionState.isConnectedState() = this == IRPCService.ConnectionState.CONNECTED

    fun isKickedOff() = kickedOff
}
