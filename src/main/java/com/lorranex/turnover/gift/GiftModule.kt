package com.lorranex.turnover.gift

import android.content.Context

/** The gift part of the turnover SDK: holds its [Config] once [init] ran. */
class GiftModule private constructor() {

    /** What the gift part needs from the app. */
    class Config(private val context: Context) {
        fun getContext(): Context = context
    }

    @Volatile
    private var config: Config? = null

    fun init(config: Config) {
        this.config = config
    }

    fun getConfig(): Config? = config

    companion object {
        @JvmStatic
        val instance = GiftModule()
    }
}
