package com.norvino.voicegroup.callback

/** Caller of a recharge started from the group chat (the wallet page reports nothing back). */
interface IChargeResult
