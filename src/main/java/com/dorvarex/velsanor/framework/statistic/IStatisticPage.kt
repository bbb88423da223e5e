package com.dorvarex.velsanor.framework.statistic

/**
 * @Package: com.dorvarex.velsanor.framework.statistic
 * @Description: Interface for specifying statistic page
 */
interface IStatisticPage {
    /**
     * Activities and fragments implementing this are recorded by StatisticHelper when paused or
     * resumed.
     */
    val statisticPageId: Int
}
