/*
 * Extension helpers that read the uids of the first two entries in a confession gift message's
 * userInfos, returning 0 for a missing entry, and check whether either uid equals the logged-in
 * user's id.
 */
package com.dorvarex.velsanor.commonresource.widget

import app.auth.AccountManager
import com.velsanor.proto.nano.VelsanorNotice

fun VelsanorNotice.ConfessionGiftMessage.getFirstUserId(): Long {
  if (this.userInfos.isNotEmpty()) {
    return userInfos[0].uid
  }
  return 0L
}

fun VelsanorNotice.ConfessionGiftMessage.getSecondUserId(): Long {
  if (userInfos.size > 1) {
    return userInfos[1].uid
  }
  return 0L
}

fun VelsanorNotice.ConfessionGiftMessage.isCurrentUserInvolved(): Boolean {
  return getFirstUserId() == AccountManager.getLoggedInUserId() ||
      getSecondUserId() == AccountManager.getLoggedInUserId()
}
