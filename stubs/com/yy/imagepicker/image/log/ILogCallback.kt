// Stands in for the com.yy image-picker library (not served by any registry): where its log lines go.
package com.yy.imagepicker.image.log

interface ILogCallback {
    fun onILogWithE(tag: String?, msg: String?)
    fun onILogWithD(tag: String?, msg: String?)
    fun onILogWithV(tag: String?, msg: String?)
    fun onILogWithW(tag: String?, msg: String?)
    fun onILogWithI(tag: String?, msg: String?)
}
