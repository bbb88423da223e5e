/*
 * Mutable holder of two texts, passContent and failContent, which both start as empty strings.
 */
package com.dorvarex.velsanor.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class VoiceCardContent {
    var passContent: String = ""
    var failContent: String = ""
}
