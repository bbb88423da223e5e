/*
 * Routes the certify SDK's log calls to Log2. Error, warn and info pass both strings on in the
 * order received, error drops any throwable, and debug and verbose are discarded.
 */
package com.dorvarex.velsanor.certification

import app.log2.Log2
import com.yy.certify.IYYCerifyLog

/**
 * Forwards certify SDK logs to Log2.
 */
class CertifyLogAdapter : IYYCerifyLog {
    /**
     * The non-null assertions throw if the SDK passes a null tag or caller.
     */
    override fun error(tag: String?, caller: String?, tr: Throwable?) =
        Log2.error(tag!!, caller!!)

    override fun error(tag: String?, caller: String?) =
        Log2.error(tag!!, caller!!)

    override fun debug(caller: String?, tag: String?) {
        //not use
    }

    override fun verbose(caller: String?, tag: String?) {
        //not use
    }

    override fun warn(caller: String?, tag: String?) =
        Log2.warn(caller!!, tag!!)

    override fun info(caller: String?, tag: String?) =
        Log2.info(caller!!, tag!!)

}
