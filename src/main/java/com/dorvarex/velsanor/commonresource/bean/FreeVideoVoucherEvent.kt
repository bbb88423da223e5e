/*
 * SlyMessage event with no fields; instances differ only by identity.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class FreeVideoVoucherEvent : SlyMessage
