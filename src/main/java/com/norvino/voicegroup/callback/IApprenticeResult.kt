package com.norvino.voicegroup.callback

/** Caller of an apprentice request (the request reports nothing back). */
interface IApprenticeResult
