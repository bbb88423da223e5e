/*
 * Abstract Postprocessor base that supplies the fixed name "Unknown postprocessor".
 */
package com.dorvarex.velsanor.videobeauty.download

/**
 * 空实现
 */
abstract class DefaultPostprocessor : Postprocessor {
    override val name: String
        get() = "Unknown postprocessor"

}
