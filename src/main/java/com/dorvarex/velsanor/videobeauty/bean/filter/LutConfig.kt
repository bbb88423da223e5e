package com.dorvarex.velsanor.videobeauty.bean.filter

/** What a filter pack's .config says: the lookup table's strength (as text, "0".."1"). */
class LutConfig {
    var lutIntensity: String = ""
}
