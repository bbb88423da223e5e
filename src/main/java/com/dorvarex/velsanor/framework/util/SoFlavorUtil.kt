package com.dorvarex.velsanor.framework.util

import android.os.Build
import android.os.Process

/** The native-library flavour (ABI) the app runs with, e.g. "arm64-v8a". */
object SoFlavorUtil {
    fun getSoFlavor(): String {
        val abis = if (Build.VERSION.SDK_INT >= 23 && Process.is64Bit()) Build.SUPPORTED_64_BIT_ABIS else Build.SUPPORTED_32_BIT_ABIS
        return abis.firstOrNull() ?: Build.SUPPORTED_ABIS.firstOrNull() ?: ""
    }
}
