package com.dorvarex.velsanor.videobeauty.utils

/**
 * The bundled beauty packs to install on the device: a primary one (the default sticker) and an
 * optional secondary one (the default filters).
 */
class BeautyConfig private constructor(val primaryFileName: String?, val secondaryFileName: String?) {

    class Builder {
        private var primary: String? = null
        private var secondary: String? = null

        fun primaryFileName(name: String?) = apply { primary = name }

        fun secondaryFileName(name: String?) = apply { secondary = name }

        fun build() = BeautyConfig(primary, secondary)
    }
}
