/*
 * Marker for network monitors; it adds nothing to IPerfMonitor's members.
 */
package com.dorvarex.velsanor.framework.perf.network

import com.dorvarex.velsanor.framework.perf.IPerfMonitor

interface INetworkMonitor : IPerfMonitor {

}
