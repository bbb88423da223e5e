package com.dorvarex.velsanor.jsmodule

/**
 * A picked picture as a page gets it: a Base64 thumbnail and the local file name to refer to it by.
 */
class ResultMediaData {
    var thumbnail: String? = ""
    var localFileName: String? = ""
}
