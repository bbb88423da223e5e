package com.duowan.voice.videochat.minimize

/** The part that makes the floating window itself; [DataSourceManager.minimize] skips it. */
interface IMinimizeComponent
