/*
 * Process-wide cache of the active network's type and state, refreshed on demand from the
 * application's ConnectivityManager. Each refresh moves the current type into previousType before
 * storing the new one, so hasTypeChanged compares the last two refreshes, while isConnected reads
 * the cached state. The type is -100 before any refresh and is set to -1 whenever no connected
 * network is found.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import log.Logger
import com.dorvarex.velsanor.framework.util.BasicConfig

object NetworkUtil {
    var previousType: Int = -100
    private var currentType = -100
    private var currentState = NetworkInfo.State.UNKNOWN

    @SuppressLint("MissingPermission")
    fun refreshNetwork(context: Context) {
        try {
            val connectivityManager =
                BasicConfig.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A missing network or a missing state skips straight to the fallback at the end of
            // the method.
            if (activeNetworkInfo != null && activeNetworkInfo.state != null) {
                val networkInfo = activeNetworkInfo.state
                setCurrentState(networkInfo)
                previousType = currentType
                currentType = activeNetworkInfo.type
                Logger.info(
                    "FunmetNetworkUtil",
                    "Network value is ${activeNetworkInfo.type},state=$networkInfo"
                )
                // Only CONNECTED returns early. Any other state falls through, so the state just
                // stored is overwritten with UNKNOWN and the type with -1.
                if (networkInfo == NetworkInfo.State.CONNECTED) {
                    // Example: switching from mobile to Wi-Fi leaves previousType TYPE_MOBILE (0)
                    // and currentType TYPE_WIFI (1), so the change branch logs.
                    if (previousType == currentType) {
                        Logger.info("FunmetNetworkUtil", "Network type not changed:$previousType")
                    } else {
                        Logger.info(
                            "FunmetNetworkUtil",
                            "Network type from $previousType change to :$currentType"
                        )
                        if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                            Logger.info("FunmetNetworkUtil", "Network is TYPE_WIFI")
                        } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                            Logger.info("FunmetNetworkUtil", "Network is TYPE_MOBILE")
                        } else {
                            Logger.info(
                                "FunmetNetworkUtil",
                                "Network is :${activeNetworkInfo.type}"
                            )
                        }
                    }
                    return
                }
            }
        } catch (e: Throwable) {
            // Any failure, including the service cast, ends in the same no-network fallback
            // instead of propagating.
            Logger.info("FunmetNetworkUtil", "Network ex:${e.message}")
        }
        // The old type is kept as previousType, so going from Wi-Fi to no network makes
        // hasTypeChanged true.
        previousType = currentType
        currentType = -1
        setCurrentState(NetworkInfo.State.UNKNOWN)
        Logger.info("FunmetNetworkUtil", "Network is invalidate")
    }

    fun setCurrentState(state: NetworkInfo.State) {
        currentState = state
    }

    fun isConnected(): Boolean {
        return currentState == NetworkInfo.State.CONNECTED
    }

    fun hasTypeChanged(): Boolean {
        return previousType != currentType
    }

    fun getCurrentType(): Int {
        return currentType
    }
}
