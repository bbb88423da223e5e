/*
 * Holds tip text lists, split by whether a photo is present.
 */
package com.dorvarex.velsanor.revenue.pay.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ChargeRetainTips(
        val withPhoto: List<String>,
        val withoutPhoto: List<String>
)
