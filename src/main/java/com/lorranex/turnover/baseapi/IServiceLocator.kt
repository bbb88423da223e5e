package com.lorranex.turnover.baseapi

import com.lorranex.turnover.baseapi.reporter.IReporter

/** What the app lends the turnover SDK at Turnover.initTurnover: its statistics reporter, if any. */
interface IServiceLocator {
    fun getReporter(): IReporter?
}
