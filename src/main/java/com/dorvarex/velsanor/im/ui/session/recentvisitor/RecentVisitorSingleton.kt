/*
 * An empty singleton object that holds no state or behavior.
 */
package com.dorvarex.velsanor.im.ui.session.recentvisitor

object RecentVisitorSingleton {

}
