package com.dorvarex.velsanor.jsmodule

/**
 * The answer a JS module gives a page, serialized to JSON: code 0 is success; data, msg and
 * errorMsg carry the result or the reason.
 */
class ResultData(var code: Int = 0) {
    var data: Any? = null
    var msg: String = ""
    var errorMsg: String = ""
}
