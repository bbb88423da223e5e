/*
 * Data holder pairing an integer type with a payment URL string.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PayWithUrlParam(var type: Int,var payUrl: String)
