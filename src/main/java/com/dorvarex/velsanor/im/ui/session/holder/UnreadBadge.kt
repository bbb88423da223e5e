package com.dorvarex.velsanor.im.ui.session.holder

/** Text of a row's unread badge: the count, capped at "99+". */
fun unreadBadgeText(count: Int): String = if (count > 99) "99+" else count.toString()
